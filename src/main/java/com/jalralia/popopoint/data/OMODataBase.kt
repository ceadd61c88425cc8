/*
 * Defines the Room database stored in the file omo, at schema version 30, with eight entity tables
 * and four type converter classes. It hands out one shared instance through getDatabase, and
 * Room's generated subclass implements the DAO accessors. Upgrades from 29 run MIGRATION_29_30 and
 * keep their data, while any other version with no registered path is rebuilt from scratch.
 */
package com.jalralia.popopoint.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jalralia.popopoint.data.TypeConverter.BrandTypeConverter
import com.jalralia.popopoint.data.TypeConverter.KeywordConverter
import com.jalralia.popopoint.data.TypeConverter.ReferenceTypeConverter
import com.jalralia.popopoint.data.TypeConverter.TicketTypeConverter
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.BrandRuleRoom
import com.jalralia.popopoint.model.PoPoRule
import com.jalralia.popopoint.model.PointSetting
import com.jalralia.popopoint.model.SellerTaxid
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.model.district.DistrictRoom
import com.jalralia.popopoint.model.district.DistrictDao
import com.jalralia.popopoint.model.search.SearchHistory
import com.jalralia.popopoint.model.search.SearchHistoryDao

//資料表的內容定義
@Database(
    entities = [
        Brand::class,
        BrandRuleRoom::class,
        DistrictRoom::class,
        Ticket::class,
        PoPoRule::class,
        PointSetting::class,
        SellerTaxid::class,
        SearchHistory::class
    ],version = 30,
    exportSchema = false
)
/**
 * Changing any entity's columns requires raising version above 30, plus a Migration if existing
 * rows must survive.
 */
@TypeConverters(BrandTypeConverter::class, KeywordConverter::class, ReferenceTypeConverter::class, TicketTypeConverter::class)
abstract class OMODataBase : RoomDatabase() {
    // 表示資料庫可以存取的 DAO
    abstract fun brandDao() : BrandDao
    abstract fun brandRuleDao() : BrandRuleDao
    abstract fun districtDao() : DistrictDao
    abstract fun ticketDao() : TicketDao
    abstract fun popoRuleDao() : PoPoRuleDao
    abstract fun pointSettingDao() : PointSettingDao
    abstract fun sellerTaxIDDao() : SellerTaxIDDao
    abstract fun searchHistoryDao() : SearchHistoryDao

    companion object {
        // Singleton 避免同時有多個資料庫連線並取得最新的資料庫資訊
        @Volatile
        private var INSTANCE: OMODataBase? = null

        // Room 在處理 database 的 schema, 將一個現有的實體 (entity) 或 資料庫 (database) 進行變更, 通常會需要執行 migration.
        private val MIGRATION_29_30: Migration = object : Migration(29, 30) {
            // Adds five nullable TEXT columns to brand. Room checks the migrated table against the
            // Brand entity when opening, so these names and types must match its fields or the
            // open fails.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE brand ADD COLUMN alias TEXT")
                database.execSQL("ALTER TABLE brand ADD COLUMN about TEXT")
                database.execSQL("ALTER TABLE brand ADD COLUMN small_logo TEXT")
                database.execSQL("ALTER TABLE brand ADD COLUMN large_logo TEXT")
                database.execSQL("ALTER TABLE brand ADD COLUMN subbrands_img TEXT")
            }
        }

        fun getDatabase(context: Context): OMODataBase {
            // 如果INSTANCE不爲空, 則返回它, 如果是空的話則創建它
            return INSTANCE ?: synchronized(this) {
                // fallbackToDestructiveMigration drops and recreates every table when no migration
                // path exists, e.g. from an install at version 28, and that install's stored data
                // is lost.
                Room.databaseBuilder(
                    context.applicationContext,
                    OMODataBase::class.java,
                    "omo")
                    .addMigrations(MIGRATION_29_30)
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it } // Assign the singleton value
            }
        }
    }
}
