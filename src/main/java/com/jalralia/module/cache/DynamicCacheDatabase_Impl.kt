/*
 * Implements the Room database for four cache tables: notification_meta, place_meta, user_meta and
 * collection_meta. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and
 * validates those tables, then forwards lifecycle events to registered callbacks. The table names
 * recur in createAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so a
 * schema change must be made the same way in all of them. The DAO accessors hand out lazily built
 * instances that are bound to this database.
 */
package com.jalralia.module.cache

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import collection.CollectionMetaDao
import collection.CollectionMetaDao_Impl
import notification.NotificationDao
import notification.NotificationDao_Impl
import place.PlaceDao
import place.PlaceDao_Impl
import user.UserDao
import user.UserDao_Impl

internal class DynamicCacheDatabase_Impl : DynamicCacheDatabase() {
    /**
     * Each DAO is built on first access and then reused. Kotlin's default lazy mode is
     * synchronized, so concurrent first calls still share one instance.
     */
    private val _notificationDao: Lazy<NotificationDao> = lazy {
        NotificationDao_Impl(this)
    }

    private val _placeDao: Lazy<PlaceDao> = lazy {
        PlaceDao_Impl(this)
    }

    private val _userDao: Lazy<UserDao> = lazy {
        UserDao_Impl(this)
    }

    private val _collectionDao: Lazy<CollectionMetaDao> = lazy {
        CollectionMetaDao_Impl(this)
    }

    /**
     * Wraps the schema delegate in a RoomOpenHelper and puts it in a SupportSQLiteOpenHelper
     * configuration with the context and database name. The configured factory then builds the
     * actual helper.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
            RoomOpenHelper.Delegate(173681899) {
            // Boolean flags and counts are stored as INTEGER NOT NULL. The string columns carry no
            // NOT NULL, so they accept null. IF NOT EXISTS keeps the statements harmless if a
            // table is already present.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `notification_meta` (`id` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `place_meta` (`id` INTEGER NOT NULL, `isCollected` INTEGER NOT NULL, `collections` TEXT, `tag` TEXT, `tags` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_meta` (`id` INTEGER NOT NULL, `nickname` TEXT, `image` TEXT, `walletAddress` TEXT, `isFollowed` INTEGER NOT NULL, `followerCount` INTEGER NOT NULL, `followingCount` INTEGER NOT NULL, `collectionCount` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `collection_meta` (`id` INTEGER NOT NULL, `isFollowed` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The fixed id with INSERT OR REPLACE keeps exactly one row. The stored hash is
                // the same string passed as the first hash argument when the RoomOpenHelper is
                // constructed, so the two must change together.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '38f48933eee0c59ee7d6a9e3d2932d74')")
            }

            // Only the four entity tables are dropped; room_master_table is kept. The callbacks'
            // onDestructiveMigration runs after the drops.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `notification_meta`")
                db.execSQL("DROP TABLE IF EXISTS `place_meta`")
                db.execSQL("DROP TABLE IF EXISTS `user_meta`")
                db.execSQL("DROP TABLE IF EXISTS `collection_meta`")
                // The callback list is read once into a local, so the null check and the loop both
                // see the same list. If no callbacks are registered, nothing is notified.
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (_i in callbacks.indices) {
                        callbacks[_i].onDestructiveMigration(db)
                    }
                }
            }

            // Forwards creation to every registered callback in list order. It does nothing when
            // the list is null.
            public override fun onCreate(db: SupportSQLiteDatabase) {
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (_i in callbacks.indices) {
                        callbacks[_i].onCreate(db)
                    }
                }
            }

            public override fun onOpen(db: SupportSQLiteDatabase) {
                // The database reference and the invalidation tracker are set before any
                // callback's onOpen runs, so callbacks see a database that is already tracked.
                mDatabase = db
                internalInitInvalidationTracker(db)
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (_i in callbacks.indices) {
                        callbacks[_i].onOpen(db)
                    }
                }
            }

            public override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Removes FTS sync triggers before migrations. None of the four tables created
                // here is an FTS table.
                dropFtsSyncTriggers(db)
            }

            // Checks the tables in a fixed order: notification, place, user, collection. For each,
            // it builds the expected TableInfo, reads the live one with TableInfo.read and
            // compares them. The first mismatch returns false with an "Expected / Found" message,
            // and the later tables are not checked.
            public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsNotificationMeta: HashMap<String, TableInfo.Column> = HashMap(2)
                // The Column arguments are name, type, notNull, primary-key position, default
                // value and origin. Here id has position 1, making it the sole key column, and
                // isRead has 0, so it is not part of the key.
                _columnsNotificationMeta.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsNotificationMeta.put("isRead", TableInfo.Column("isRead", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                // The expected table declares no foreign keys and no indices, so the comparison is
                // against a table without them.
                val _foreignKeysNotificationMeta: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesNotificationMeta: HashSet<TableInfo.Index> = HashSet(0)
                val _infoNotificationMeta: TableInfo = TableInfo("notification_meta",
                        _columnsNotificationMeta, _foreignKeysNotificationMeta,
                        _indicesNotificationMeta)
                val _existingNotificationMeta: TableInfo = TableInfo.read(db, "notification_meta")
                // The equality check covers columns, foreign keys and indices. Any column whose
                // type or nullability differs from createAllTables makes validation fail.
                if (!_infoNotificationMeta.equals(_existingNotificationMeta)) {
                    return RoomOpenHelper.ValidationResult(false, ("notification_meta(com.jalralia.module.cache.notification.NotificationInfoEntity).\n"
                            + " Expected:\n" + _infoNotificationMeta + "\n" + " Found:\n" + _existingNotificationMeta))
                }
                // The initial map capacity of 5 matches the five place_meta columns.
                val _columnsPlaceMeta: HashMap<String, TableInfo.Column> = HashMap(5)
                _columnsPlaceMeta.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPlaceMeta.put("isCollected", TableInfo.Column("isCollected", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                // For collections, tag and tags, notNull is false because their CREATE statement
                // omits NOT NULL. Adding NOT NULL in one place but not the other fails validation.
                _columnsPlaceMeta.put("collections", TableInfo.Column("collections", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPlaceMeta.put("tag", TableInfo.Column("tag", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPlaceMeta.put("tags", TableInfo.Column("tags", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysPlaceMeta: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesPlaceMeta: HashSet<TableInfo.Index> = HashSet(0)
                val _infoPlaceMeta: TableInfo = TableInfo("place_meta", _columnsPlaceMeta,
                        _foreignKeysPlaceMeta, _indicesPlaceMeta)
                val _existingPlaceMeta: TableInfo = TableInfo.read(db, "place_meta")
                if (!_infoPlaceMeta.equals(_existingPlaceMeta)) {
                    return RoomOpenHelper.ValidationResult(false, ("place_meta(com.jalralia.module.cache.place.PlaceMetaEntity).\n"
                            + " Expected:\n" + _infoPlaceMeta + "\n" + " Found:\n" + _existingPlaceMeta))
                }
                // The user_meta expectations list eight columns. The text fields are nullable,
                // while isFollowed and the three counts are non-null integers.
                val _columnsUserMeta: HashMap<String, TableInfo.Column> = HashMap(8)
                _columnsUserMeta.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsUserMeta.put("nickname", TableInfo.Column("nickname", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsUserMeta.put("image", TableInfo.Column("image", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsUserMeta.put("walletAddress", TableInfo.Column("walletAddress", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserMeta.put("isFollowed", TableInfo.Column("isFollowed", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserMeta.put("followerCount", TableInfo.Column("followerCount", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserMeta.put("followingCount", TableInfo.Column("followingCount", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserMeta.put("collectionCount", TableInfo.Column("collectionCount", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysUserMeta: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesUserMeta: HashSet<TableInfo.Index> = HashSet(0)
                val _infoUserMeta: TableInfo = TableInfo("user_meta", _columnsUserMeta,
                        _foreignKeysUserMeta, _indicesUserMeta)
                val _existingUserMeta: TableInfo = TableInfo.read(db, "user_meta")
                if (!_infoUserMeta.equals(_existingUserMeta)) {
                    return RoomOpenHelper.ValidationResult(false, ("user_meta(com.jalralia.module.cache.user.UserMetaEntity).\n"
                            + " Expected:\n" + _infoUserMeta + "\n" + " Found:\n" + _existingUserMeta))
                }
                val _columnsCollectionMeta: HashMap<String, TableInfo.Column> = HashMap(2)
                _columnsCollectionMeta.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCollectionMeta.put("isFollowed", TableInfo.Column("isFollowed", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysCollectionMeta: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesCollectionMeta: HashSet<TableInfo.Index> = HashSet(0)
                val _infoCollectionMeta: TableInfo = TableInfo("collection_meta",
                        _columnsCollectionMeta, _foreignKeysCollectionMeta, _indicesCollectionMeta)
                val _existingCollectionMeta: TableInfo = TableInfo.read(db, "collection_meta")
                if (!_infoCollectionMeta.equals(_existingCollectionMeta)) {
                    return RoomOpenHelper.ValidationResult(false, ("collection_meta(com.jalralia.module.cache.collection.CollectionMetaEntity).\n"
                            + " Expected:\n" + _infoCollectionMeta + "\n" + " Found:\n" + _existingCollectionMeta))
                }
                // Reached only when all four tables match their expectations.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "38f48933eee0c59ee7d6a9e3d2932d74", "7a3fe10138fd9b9581cb48f35a484e09")
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(_openCallback).build()
        // Which SQLite helper implementation is used is decided by the factory carried in the
        // DatabaseConfiguration.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Observes exactly the four entity tables, with no shadow tables or views. A new table must be
     * added here, or queries on it will not be invalidated.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification_meta",
                "place_meta", "user_meta", "collection_meta")
    }

    override fun clearAllTables() {
        // The false argument means foreign keys are not handled during the clear, which fits the
        // empty foreign-key sets declared in validation.
        super.performClear(false, "notification_meta", "place_meta", "user_meta", "collection_meta")
    }

    /**
     * Every DAO maps to an empty list, so no type converter is required for any of them.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(NotificationDao::class.java, emptyList())
        _typeConvertersMap.put(PlaceDao::class.java, emptyList())
        _typeConvertersMap.put(UserDao::class.java, emptyList())
        _typeConvertersMap.put(CollectionMetaDao::class.java, emptyList())
        return _typeConvertersMap
    }

    /**
     * Returns an empty set, so no auto-migration spec classes are required.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns an empty list regardless of the specs passed in, so no automatic migrations are
     * supplied from here.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Each accessor returns the single lazily created DAO for this database instance.
     */
    override fun notificationDao(): NotificationDao = _notificationDao.value

    override fun placeDao(): PlaceDao = _placeDao.value

    override fun userDao(): UserDao = _userDao.value

    override fun collectionMetaDao(): CollectionMetaDao = _collectionDao.value
}
