/*
 * Stock levels, each paired with a lowercase string value.
 */
package com.jalralia.popopoint.model

import com.google.gson.annotations.SerializedName

enum class StockStatus(val value: String) {

    @SerializedName("normal")
    NORMAL("normal"),

    @SerializedName("low")
    LOW("low"),

    @SerializedName("empty")
    EMPTY("empty"),

    /**
     * Without SerializedName, Gson matches this constant only by its name.
     */
    UNKNOWN("unknown");

}
