/*
 * Pairs a city name with its list of District entries.
 */
package com.jalralia.popopoint.model

import com.jalralia.popopoint.model.district.District

data class DistrictResult(
    val city: String,
    val districts: List<District>
)
