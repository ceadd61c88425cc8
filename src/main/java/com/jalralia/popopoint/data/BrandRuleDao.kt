/*
 * Room access to the brand_rule table, with rows returned as FullBrandRule.
 */
package com.jalralia.popopoint.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalralia.popopoint.model.BrandRuleRoom
import com.jalralia.popopoint.model.FullBrandRule

@Dao
interface BrandRuleDao {
    // 使用Insert annotation把方法標記成Insert
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insert(brandRules: List<BrandRuleRoom>)

    /**
     * IN with one bound String matches like equality. When several rules share a brandID, Room
     * maps only the first row into the single result.
     */
    @Query("SELECT * FROM brand_rule WHERE brandID IN (:id)")
    suspend fun getBrandRule(id: String) : FullBrandRule

    @Query("SELECT * FROM brand_rule")
    suspend fun getBrandRules() : List<FullBrandRule>

}
