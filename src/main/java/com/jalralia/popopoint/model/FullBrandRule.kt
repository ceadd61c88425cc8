package com.jalralia.popopoint.model

/**
 * Bundles one BrandRuleRoom with its point settings and seller tax IDs; neither list is nullable.
 */
data class FullBrandRule(
    val brandRuleRoom: BrandRuleRoom,
    val point_settings: List<PointSetting>,
    val seller_taxids: List<SellerTaxid>
)
