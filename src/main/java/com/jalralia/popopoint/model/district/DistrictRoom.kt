/*
 * Stored district row, keyed by districtID; the city name repeats on every row.
 */
package com.jalralia.popopoint.model.district

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DistrictRoom(
    val city: String,
    @PrimaryKey val districtID: String,
    val districtName: String
)
