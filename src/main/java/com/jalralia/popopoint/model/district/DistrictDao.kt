/*
 * Room access to stored districts: insert rows, then list distinct cities or one city's districts,
 * both read back as projections.
 */
package com.jalralia.popopoint.model.district

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DistrictDao {
    @Query("SELECT districtID AS ID, districtName AS name FROM DistrictRoom WHERE city = :city")
    suspend fun getDistrictByCity(city: String): List<District>

    @Query("SELECT DISTINCT city AS name FROM DistrictRoom")
    suspend fun getCity(): List<City>

    /**
     * REPLACE overwrites any stored row that has the same districtID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(districts: List<DistrictRoom>)
}
