/*
 * Room result that embeds a BrandRuleRoom row and loads every PointSetting and SellerTaxid row
 * whose brand_id equals that row's brandID, as lists that are empty when nothing matches.
 */
package com.jalralia.popopoint.model

import androidx.room.Embedded
import androidx.room.Relation

data class FullBrandRule(
    @Embedded val brandRuleRoom: BrandRuleRoom,
    @Relation(parentColumn = "brandID", entityColumn = "brand_id") val point_settings: List<PointSetting>,
    @Relation(parentColumn = "brandID", entityColumn = "brand_id") val seller_taxids: List<SellerTaxid>
)
