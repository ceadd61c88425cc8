/*
 * Point statuses whose Gson names and string property match.
 */
package com.jalralia.popopoint.enum_

import com.google.gson.annotations.SerializedName

enum class PointStatus(val string: String) {
    @SerializedName("審核中")PENDING("審核中"),
    @SerializedName("兌換")USED("兌換")
}
