/*
 * Room access to the ticket table, with bulk insert that replaces rows with the same key, tickets
 * for one brandID, and a single ticket by id.
 */
package com.jalralia.popopoint.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalralia.popopoint.model.Ticket

@Dao
interface TicketDao {
    // 使用Insert annotation把方法標記成Insert, 並且指定可以在需要時替換舊的相同key的物件。
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(tickets: List<Ticket>)

    /**
     * IN with one String compares brandID to that value, and no match gives an empty list.
     */
    @Query("SELECT * FROM ticket WHERE brandID IN (:brandID)")
    suspend fun getTicketsByBrand(brandID: String): List<Ticket>

    @Query("SELECT * FROM ticket WHERE id = :id")
    suspend fun getTicketByID(id: String): Ticket

}
