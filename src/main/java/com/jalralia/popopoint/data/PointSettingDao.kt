/*
 * Room access to brand_point_setting, with bulk insert that replaces rows on key conflict and
 * reads of all rows or of the rows for one brand.
 */
package com.jalralia.popopoint.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalralia.popopoint.model.PointSetting

@Dao
interface PointSettingDao {
    // 使用Insert annotation把方法標記成Insert
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insert(pointSettings: List<PointSetting>)

    /**
     * The single String binds one value to IN, so this returns every setting whose brand_id equals
     * id, or an empty list.
     */
    @Query("SELECT * FROM brand_point_setting WHERE brand_id IN (:id)")
    suspend fun getPointSetting(id: String): List<PointSetting>

    @Query("SELECT * FROM brand_point_setting")
    suspend fun getPointSettings(): List<PointSetting>

}
