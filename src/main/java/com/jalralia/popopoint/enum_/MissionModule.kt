/*
 * Mission module kinds, where Gson names and value hold identical strings.
 */
package com.jalralia.popopoint.enum_

import com.google.gson.annotations.SerializedName

enum class MissionModule(val value: String)  {
    @SerializedName("mission_scheduled")SCHEDULED("mission_scheduled"),
    @SerializedName("mission_common")COMMON("mission_common")
}
