package com.jalralia.popopoint.model

/**
 * Plain holder with no defaults; all three fields must be given.
 */
data class SellerTaxid(
    val brand_id: String,
    val id: String,
    val seller_taxid: String,
)
