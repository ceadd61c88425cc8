/*
 * Room row in seller_taxid linking a brand to a seller tax ID, keyed by id.
 */
package com.jalralia.popopoint.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "seller_taxid")
data class SellerTaxid(
    val brand_id: String,
    @PrimaryKey val id: String,
    val seller_taxid: String,
)
