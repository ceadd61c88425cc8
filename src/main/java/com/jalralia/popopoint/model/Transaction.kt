/*
 * Holds one point transaction with its brand, user, dates and a point amount kept as a String.
 * reference_type is decoded from its wire string through the @SerializedName tags on the enum
 * constants.
 */
package com.jalralia.popopoint.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Transaction(
    val brand_id: String,
    val brand_name: String,
    val description: String,
    val expired_date: Date,
    val point: String,
    val reference_type: TransactionType,
    val transaction_date: Date,
    val transaction_id: String,
    val user_id: String
) {
    /**
     * The constant names differ from the strings the server sends. value repeats each constant's
     * serialized name, so code can get the original string back without going through Gson.
     */
    enum class TransactionType(val value: String) {
        @SerializedName("pos_invoice_carrier_first_offer")
        CARRIER_FIRST_OFFER("pos_invoice_carrier_first_offer"),

        @SerializedName("pos_invoice_first_offer")
        FIRST_OFFER("pos_invoice_first_offer"),

        @SerializedName("pos_invoice_default")
        INVOICE_REWARD("pos_invoice_default"),

        @SerializedName("neg_po_deducted")
        REWARD_USED("neg_po_deducted"),

        @SerializedName("neg_point_expired")
        POINTS_EXPIRED("neg_point_expired"),

        @SerializedName("neg_invoice_revoked")
        INVOICE_INVOKED("neg_invoice_revoked"),

        @SerializedName("admin_adjusted")
        ADMIN_ADJUSTED("admin_adjusted"),

        @SerializedName("pos_invoice_campaign")
        INVOICE_CAMPAIGN("pos_invoice_campaign"),

        @SerializedName("pos_mission")
        TASK_REWARD("pos_mission")
    }
}
