package com.jalralia.popopoint.model.district

/**
 * One city name, as read from the district rows.
 */
data class City(val name: String)
