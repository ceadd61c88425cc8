/*
 * Room access to seller_taxid, with bulk insert that replaces rows with matching primary keys and
 * reads of all rows or of those for one brand_id.
 */
package com.jalralia.popopoint.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalralia.popopoint.model.SellerTaxid

@Dao
interface SellerTaxIDDao {
    // 使用Insert annotation把方法標記成Insert
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insert(pointSettings: List<SellerTaxid>)

    /**
     * One bound String makes IN behave as equality on brand_id.
     */
    @Query("SELECT * FROM seller_taxid WHERE brand_id IN (:id)")
    suspend fun getSellerTaxID(id: String): List<SellerTaxid>

    @Query("SELECT * FROM seller_taxid")
    suspend fun getSellerTaxIDs(): List<SellerTaxid>

}
