/*
 * Holds one listed place with its coordinates, popularity, point ratio and tags, keeping
 * snake_case property names such as point_name.
 */
package com.jalralia.popopoint.model.foodCourt

data class Result(
    val badge: String,
    val description: String,
    val id: String,
    val image: String,
    val lat: Double,
    val lng: Double,
    val point_name: String,
    val point_ratio: Double,
    val popularity: Double,
    val region: String,
    val tags: List<String>,
    val title: String
)
