/*
 * Declares the Room database that exposes four cache DAOs, with a companion slot that holds one
 * shared instance.
 */
package com.jalralia.module.cache

import androidx.room.RoomDatabase
import collection.CollectionMetaDao
import notification.NotificationDao
import place.PlaceDao
import user.UserDao

abstract class DynamicCacheDatabase : RoomDatabase() {
    abstract fun notificationDao(): NotificationDao
    abstract fun placeDao(): PlaceDao
    abstract fun userDao(): UserDao
    abstract fun collectionMetaDao(): CollectionMetaDao

    companion object {
        /**
         * Because this is lateinit, reading it before anything assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: DynamicCacheDatabase
    }
}
