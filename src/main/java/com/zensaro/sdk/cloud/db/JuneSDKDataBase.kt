/*
 * Room database at schema version 6 with ten entity tables and one abstract DAO getter for each of
 * them. Room generates the implementation, and callers get every DAO from the built instance. A
 * device still on version 5 is only upgraded in place when the migration returned by
 * getMigration5To6 is passed to the database builder; otherwise Room cannot open the old file at
 * version 6.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [
        ApplianceDetailsEntity::class,
        SubscriptionEntity::class,
        KeyValueEntity::class,
        SessionInfoEntity::class,
        CompanionInfoEntity::class,
        CryptoKeysEntity::class,

        // Appliances pairing info
        GalaxyAppliancePairingInfoEntity::class,
        OvenPairingInfoEntity::class,
        JsonDataEntity::class,
        AppReviewDataEntity::class
    ],
    version = 6,
)
abstract class JuneSDKDataBase: RoomDatabase() {

    abstract fun getApplianceDetailsDao(): ApplianceDetailsDao

    abstract fun getSubscriptionDao(): SubscriptionDao

    abstract fun getKeyValueDao(): KeyValueDao

    abstract fun getCryptoKeysDao(): CryptoKeysDao

    abstract fun getSessionInfoDao(): SessionInfoDao

    abstract fun getCompanionInfoDao(): CompanionInfoDao

    abstract fun getGalaxyAppliancePairingInfoDao(): GalaxyAppliancePairingInfoDao

    // Oven
    abstract fun getOvenPairingInfoDao(): OvenPairingInfoDao

    abstract fun getJsonDataDao(): JsonDataDao

    abstract fun getAppReviewDataDao(): AppReviewDataDao

    companion object {

        // Rebuilds the app review table, turning last_active_session_time into a
        // millisecond value followed by ":" in last_active_session_times
        private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The new table keeps the old name for app_review_data_table until the end, so
                // that both tables exist while the rows are copied.
                db.execSQL("CREATE TABLE IF NOT EXISTS `new_app_review_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_name` TEXT NOT NULL, `last_active_session_times` TEXT NOT NULL DEFAULT '', `last_app_review_time` REAL NOT NULL DEFAULT 0)")
                // The unique index on app_name means that duplicate app names in the old table
                // make the copy below fail, which aborts the migration.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_new_app_review_data_table_app_name` ON `new_app_review_data_table` (`app_name`)")
                // The old value is truncated to an integer before it is multiplied: 12.7 becomes
                // 12, then 12000, then the text "12000:". ids are not copied, so AUTOINCREMENT
                // assigns new ones.
                db.execSQL("INSERT INTO `new_app_review_data_table` (`app_name`, `last_active_session_times`, `last_app_review_time`) SELECT `app_name`, CAST((CAST(`last_active_session_time` AS INTEGER) * 1000) AS TEXT) || \":\", `last_app_review_time` FROM app_review_data_table")
                // The old table must be dropped before the rename, because the target name has to
                // be free.
                db.execSQL("DROP TABLE `app_review_data_table` ")
                db.execSQL("ALTER TABLE `new_app_review_data_table` RENAME TO `app_review_data_table` ")
            }
        }

        /**
         * This getter gives the database builder access to the private migration object.
         */
        fun getMigration5To6(): Migration {
            return MIGRATION_5_6
        }
    }
}
