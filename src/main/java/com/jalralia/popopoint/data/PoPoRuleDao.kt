/*
 * Room access to brand_popo_rule. It inserts one rule, overwriting a row with the same primary
 * key, and reads all rules, giving an empty list when the table is empty.
 */
package com.jalralia.popopoint.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalralia.popopoint.model.PoPoRule

@Dao
interface PoPoRuleDao {
    // 使用Insert annotation把方法標記成Insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(popoRule: PoPoRule)

    @Query("SELECT * FROM brand_popo_rule")
    suspend fun getRule(): List<PoPoRule>

}
