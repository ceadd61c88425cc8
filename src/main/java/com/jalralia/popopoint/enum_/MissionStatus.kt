/*
 * Lists mission states; @SerializedName makes Gson map each JSON string to its constant, and value
 * repeats that string.
 */
package com.jalralia.popopoint.enum_

import com.google.gson.annotations.SerializedName

enum class MissionStatus(val value: String) {
    @SerializedName("new")NEW("new"),
    /**
     * PROGRESS is written and read as in_progress, not its constant name.
     */
    @SerializedName("in_progress")PROGRESS("in_progress"),
    @SerializedName("complete")COMPLETE("complete"),
    @SerializedName("complete_rewarded")COMPLETE_REWARDED("complete_rewarded"),
    @SerializedName("expired")EXPIRED("expired")
}
