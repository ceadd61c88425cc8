/*
 * Room entity for table brand_popo_rule that stores a brand's point rules as strings; only the
 * onboarding point may be null.
 */
package com.jalralia.popopoint.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "brand_popo_rule")
data class PoPoRule(@PrimaryKey val primaryKey: Int,
                    val po_per_invoice_point: String,
                    val po_invoice_point_daily_limit: String,
                    val po_onboarding_point: String?)
