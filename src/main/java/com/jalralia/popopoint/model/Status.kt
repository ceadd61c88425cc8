package com.jalralia.popopoint.model

import com.google.gson.annotations.SerializedName

/**
 * Point status of an invoice or one of its details; value is the text the API sends.
 */
enum class Status(val value: String) {
    @SerializedName("confirm") CONFIRM("confirm"),
    @SerializedName("not_confirm") NOTCONFIRM("not_confirm"),
    @SerializedName("error") ERROR("error")
}
