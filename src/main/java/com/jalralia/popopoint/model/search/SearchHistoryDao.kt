/*
 * Saves and reads past searches through Room, newest first.
 */
package com.jalralia.popopoint.model.search

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SearchHistoryDao {
    /**
     * REPLACE overwrites the row with the same text, so repeating a search only refreshes its
     * date.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(query: SearchHistory)

    @Query("SELECT * FROM SearchHistory ORDER BY date DESC")
    suspend fun getSearchHistory(): List<SearchHistory>
}
