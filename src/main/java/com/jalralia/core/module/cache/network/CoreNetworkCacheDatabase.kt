/*
 * Declares the cache database type, exposing its DAO and a nullable shared instance holder.
 */
package com.jalralia.core.module.cache.network

import cache.CacheDao
import persistence.BaseDatabase

abstract class CoreNetworkCacheDatabase : BaseDatabase() {
    companion object {
        var instance: CoreNetworkCacheDatabase? = null
    }

    abstract fun cacheDao(): CacheDao
}
