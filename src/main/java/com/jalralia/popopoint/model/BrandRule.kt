/*
 * One brand's reward rule, with point settings, keyword and excluded-keyword groups, and seller
 * tax ids.
 */
package com.jalralia.popopoint.model

data class BrandRule (
    val id: String,
    val name: String,
    val point_settings: List<PointSetting>,
    val keywords: List<List<String>>,
    val excluded_keywords: List<List<String>>,
    val seller_taxids: List<SellerTaxid>
)
