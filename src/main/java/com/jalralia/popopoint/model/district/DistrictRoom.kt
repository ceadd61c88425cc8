package com.jalralia.popopoint.model.district

/**
 * Flat row shape: the city name is repeated on every district row rather than stored once.
 */
data class DistrictRoom(
    val city: String,
    val districtID: String,
    val districtName: String
)
