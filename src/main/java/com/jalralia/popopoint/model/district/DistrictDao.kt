package com.jalralia.popopoint.model.district

/**
 * Every method is a suspend function, so callers must invoke it from a coroutine.
 */
interface DistrictDao {
    suspend fun getDistrictByCity(city: String): List<District>

    suspend fun getCity(): List<City>

    suspend fun insert(districts: List<DistrictRoom>)
}
