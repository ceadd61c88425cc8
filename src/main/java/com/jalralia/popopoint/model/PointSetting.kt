/*
 * Room entity holding the points a brand rewards under a reference type.
 */
package com.jalralia.popopoint.model

import androidx.room.Entity
import com.google.gson.annotations.SerializedName

/**
 * The composite key allows one row per brand and reference type pair.
 */
@Entity(tableName = "brand_point_setting", primaryKeys = ["brand_id", "ref_type"])
data class PointSetting(
    val brand_id: String,
    val point_reward_value: Int,
    val ref_type: ReferenceType
) {
    enum class ReferenceType(val value: String) {
        @SerializedName("pos_invoice_default")
        DEFAULT("pos_invoice_default")
    }
}
