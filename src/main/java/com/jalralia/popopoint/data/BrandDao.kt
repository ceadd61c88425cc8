/*
 * Room access to the brand table, with bulk insert and lookups either by id or of every row.
 */
package com.jalralia.popopoint.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalralia.popopoint.model.Brand

/**
 * REPLACE means a brand whose primary key already exists overwrites the stored row instead of
 * failing.
 */
@Dao
interface BrandDao {
    // 使用Insert annotation把方法標記成Insert
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insert(brands: List<Brand>)

    @Query("SELECT * FROM brand WHERE id = :id")
    suspend fun getBrand(id: String): Brand

    @Query("SELECT * FROM brand")
    suspend fun getBrands(): List<Brand>
}
