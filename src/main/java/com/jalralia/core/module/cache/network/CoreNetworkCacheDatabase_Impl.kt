/*
 * Builds the SQLite open helper for a one-table cache database at schema version 1. A delegate
 * creates, drops, opens and validates cache_table, and the delegate forwards each step to any
 * registered callbacks. On open, the delegate stores the database and starts the change tracker,
 * which watches only cache_table. The DAO is created lazily, once per database object.
 */
package com.jalralia.core.module.cache.network

import androidx.annotation.NonNull
import cache.CacheDao
import cache.CacheDaoImpl
import dbutil.DatabaseUtil
import dbutil.TableSchema
import globals.AppGlobals
import persistence.BaseDatabase
import persistence.ChangeTracker
import persistence.DatabaseConfig
import persistence.SchemaOpenHelper
import sqlite.SqliteOpenHelper
import sqlitedb.SqliteDatabase
import java.util.Collections

internal class CoreNetworkCacheDatabase_Impl : CoreNetworkCacheDatabase() {
  /**
   * The default lazy mode is synchronized, so concurrent first calls to cacheDao get the same
   * CacheDaoImpl.
   */
  private val _cacheDao: Lazy<CacheDao> = lazy {
    CacheDaoImpl(this)
  }

  public override fun createOpenHelper(db: DatabaseConfig): SqliteOpenHelper {
    // The 1 passed to Delegate is the schema version; the hash literals passed after the delegate
    // must match the one written into room_master_table.
    val _openCallback: SchemaOpenHelper = SchemaOpenHelper(db, object : SchemaOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SqliteDatabase): Unit {
        // Only dynamicKey and dynamicKeyGroup may be null; this DDL must stay in step with the
        // columns checked in onValidateSchema, or validation fails on every open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_table` (`primaryKey` TEXT NOT NULL, `providerKey` TEXT NOT NULL, `dynamicKey` TEXT, `dynamicKeyGroup` TEXT, `expiredAtMillisecond` INTEGER NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`primaryKey`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single identity row at id 42, so re-running creation does not
        // add duplicates.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7558c1ece75260b600de0d0c84156246')")
      }

      // Only cache_table is dropped; callbacks are told afterwards through onDestructiveMigration.
      public override fun dropAllTables(db: SqliteDatabase): Unit {
        db.execSQL("DROP TABLE IF EXISTS `cache_table`")
        // A null callbacks list means nothing is notified; an empty list behaves the same.
        val _callbackList: List<BaseDatabase.Callback>? = callbacks
        if (_callbackList != null) {
          for (_callback: BaseDatabase.Callback in _callbackList) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SqliteDatabase): Unit {
        val _callbackList: List<BaseDatabase.Callback>? = callbacks
        if (_callbackList != null) {
          for (_callback: BaseDatabase.Callback in _callbackList) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SqliteDatabase): Unit {
        // The database is stored before the tracker and callbacks run, so both see the opened
        // instance.
        database = db
        initInvalidationTracker(db)
        val _callbackList: List<BaseDatabase.Callback>? = callbacks
        if (_callbackList != null) {
          for (_callback: BaseDatabase.Callback in _callbackList) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SqliteDatabase): Unit {
        // Runs before any migration step.
        DatabaseUtil.dropFtsSyncTriggers(db)
      }

      public override fun onValidateSchema(db: SqliteDatabase): SchemaOpenHelper.ValidationResult {
        val _columnsCache: MutableMap<String, TableSchema.Column> = HashMap<String, TableSchema.Column>(6)
        // The third argument is true exactly for the NOT NULL columns, and the fourth is 1 only
        // for primaryKey, matching its PRIMARY KEY.
        _columnsCache.put("primaryKey", TableSchema.Column("primaryKey", "TEXT", true, 1, null, 1))
        _columnsCache.put("providerKey", TableSchema.Column("providerKey", "TEXT", true, 0, null, 1))
        _columnsCache.put("dynamicKey", TableSchema.Column("dynamicKey", "TEXT", false, 0, null, 1))
        _columnsCache.put("dynamicKeyGroup", TableSchema.Column("dynamicKeyGroup", "TEXT", false, 0, null, 1))
        _columnsCache.put("expiredAtMillisecond", TableSchema.Column("expiredAtMillisecond", "INTEGER", true, 0, null, 1))
        _columnsCache.put("content", TableSchema.Column("content", "TEXT", true, 0, null, 1))
        val _foreignKeysCache: MutableSet<TableSchema.ForeignKey> = HashSet<TableSchema.ForeignKey>(0)
        val _indicesCache: MutableSet<TableSchema.Index> = HashSet<TableSchema.Index>(0)
        val _infoCache: TableSchema = TableSchema("cache_table", _columnsCache, _foreignKeysCache, _indicesCache)
        // The live schema is read back and compared with the expected one, so an extra, missing or
        // retyped column, for example content stored as INTEGER, yields a false result whose
        // message lists both schemas.
        val _existingCache: TableSchema = TableSchema.read(db, "cache_table")
        if (!_infoCache.equals(_existingCache)) {
          return SchemaOpenHelper.ValidationResult("cache_table(com.jalralia.core.module.cache.network.CoreNetworkCacheEntity).\n" +
                  " Expected:\n" + _infoCache + "\n" +
                  " Found:\n" + _existingCache, false)
        }
        return SchemaOpenHelper.ValidationResult(null, true)
      }
    }, "7558c1ece75260b600de0d0c84156246", "e75abcd950edea3f1fb937e2516935b7")
    // The helper is built by the factory supplied in the config, with the config's context and
    // name.
    val _sqliteConfig: SqliteOpenHelper.Config = SqliteOpenHelper.Config(db.context, db.name, _openCallback, false, false)
    val _helper: SqliteOpenHelper = db.openHelperFactory.create(_sqliteConfig)
    return _helper
  }

  public override fun createInvalidationTracker(): ChangeTracker {
    // Both maps are empty, so changes are tracked for cache_table alone.
    return ChangeTracker(this, HashMap(0), HashMap(0), "cache_table")
  }

  @NonNull()
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // CacheDao is listed with an empty converter list, so it needs no type converters.
    _typeConvertersMap.put(CacheDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  @NonNull()
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AppGlobals>> {
    // Returns an empty set, so no auto-migration specs are required.
    val _autoMigrationSpecsSet: MutableSet<Class<out AppGlobals>> = HashSet<Class<out AppGlobals>>()
    return _autoMigrationSpecsSet
  }

  @NonNull()
  public override fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<*, *>): List<Any> {
    // Returns an empty list whatever specs are passed.
    val _autoMigrations: MutableList<Any> = ArrayList<Any>()
    return _autoMigrations
  }

  /**
   * Each call returns the same lazily built DAO.
   */
  public override fun cacheDao(): CacheDao = _cacheDao.value
}
