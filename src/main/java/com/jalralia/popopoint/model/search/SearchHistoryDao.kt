package com.jalralia.popopoint.model.search

/**
 * Both calls suspend, so callers must run them inside a coroutine.
 */
interface SearchHistoryDao {
    suspend fun insert(query: SearchHistory)

    suspend fun getSearchHistory(): List<SearchHistory>
}
