/*
 * Declares the SDK's Room database. It lists the entity tables, exposes one abstract accessor for
 * each DAO and records the schema history up to version 16. Room derives the SQL for the automatic
 * migrations listed in the annotation. The companion holds four hand-written Migration objects for
 * the steps that reshape or move data. Two of these steps rebuild a table in a fixed order: create
 * a replacement, copy the rows, drop the old table, rename. One step copies rows into another
 * table and then drops the source, and one step drops a table and recreates it empty.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import androidx.sqlite.db.SupportSQLiteDatabase

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

/**
 * Automatic steps are 4→5, 8→9, 11→12, 13→14 and 15→16. The companion fills in 5→6, 10→11, 12→13
 * and 14→15. Room applies hand-written migrations only when they are added to the database
 * builder.
 */
@Database(
    entities = [
        AppReviewDataEntity::class,
        AppliancePairingInfoEntity::class,
        CryptoKeysEntity::class,
        JsonDataEntity::class,
        KeyValueEntity::class,
        CompanionInfoEntity::class,
        SessionInfoEntity::class,
        BurnerSpecEntity::class,
        SubscriptionEntity::class,
        TemperatureSpecEntity::class,
        ApplianceDetailsEntity::class,
        BootTimeEntity::class,
        SnapshotEntity::class,
        CookEngineSnapshotEntity::class,
    ],
    autoMigrations = [
        AutoMigration(4, 5),
        AutoMigration(
            from=8,
            to=9,
            spec = JuneSDKDataBase.MigrationSpec8To9::class
        ),
        AutoMigration(from = 11, to = 12, spec = JuneSDKDataBase.MigrationSpec11To12::class),
        AutoMigration(13, 14),
        AutoMigration(15, 16),
    ],
    // Migration(10, 11) is written manually
    version = 16
)
/**
 * Lets Date fields in any listed entity be stored as nullable epoch-millisecond longs.
 */
@TypeConverters(DateTypeConverter::class)
internal abstract class JuneSDKDataBase : RoomDatabase() {

    abstract fun appReviewDataDao(): AppReviewDataDao

    abstract fun appliancePairingInfoDao(): AppliancePairingInfoDao

    abstract fun cookHistoryDao(): CookHistoryDao

    abstract fun cryptoKeysDao(): CryptoKeysDao

    abstract fun jsonDataDao(): JsonDataDao

    abstract fun keyValueDao(): KeyValueDao

    abstract fun sessionInfoDao(): SessionInfoDao

    abstract fun companionInfoDao(): CompanionInfoDao

    abstract fun burnerSpecDao(): BurnerSpecDao

    abstract fun subscriptionDao(): SubscriptionDao

    abstract fun temperatureSpecDao(): TemperatureSpecDao

    abstract fun applianceDetailsDao(): ApplianceDetailsDao

    abstract fun cookEngineSnapshotDao(): CookEngineSnapshotDao
    internal companion object {
        /**
         * Replaces the single last_active_session_time column with the text column
         * last_active_session_times and keeps one row per app_name.
         */
        val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The new table adds defaults ('' and 0), so NOT NULL holds for rows that are
                // inserted without these columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `new_app_review_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_name` TEXT NOT NULL, `last_active_session_times` TEXT NOT NULL DEFAULT '', `last_app_review_time` REAL NOT NULL DEFAULT 0)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_new_app_review_data_table_app_name` ON `new_app_review_data_table` (`app_name`)")
                // The old value is truncated to an integer before the multiply. For example, 1.5
                // becomes 1, then 1000, and is stored as "1000:". The id column is not copied, so
                // every row gets a new id.
                db.execSQL("INSERT INTO `new_app_review_data_table` " +
                        "(`app_name`, `last_active_session_times`, `last_app_review_time`) " +
                        "SELECT " +
                        // The last active session time is multiplied by 1000 and followed by a ':' separator.
                        "`app_name`, CAST((CAST(`last_active_session_time` AS INTEGER) * 1000) AS TEXT) || \":\", " +
                        "`last_app_review_time` FROM app_review_data_table")
                // The drop must come after the copy, and the rename after the drop, so the final
                // table keeps the original name.
                db.execSQL("DROP TABLE `app_review_data_table` ")
                db.execSQL("ALTER TABLE `new_app_review_data_table` RENAME TO `app_review_data_table` ")
            }
        }

        /**
         * Replaces the two boolean flag columns of appliance_details with a single mask column,
         * known_appliance_capabilities_fields.
         */
        val MIGRATION_10_11: Migration = object : Migration(10, 11) {
            // Returns the mask value of a capability field, which is inserted as a number into the
            // SQL text.
            private fun bit(field: ApplianceCapabilitiesField) = field.mask

            override fun migrate(db: SupportSQLiteDatabase) {
                // The column is added first so the UPDATE below can fill it while the old flag
                // columns still exist.
                db.execSQL("ALTER TABLE `appliance_details` ADD COLUMN `known_appliance_capabilities_fields` INTEGER NOT NULL DEFAULT 0")
                // A row with both flags set to 1 gets the sum of the two masks. A row with one
                // flag set gets that flag's mask, and a row with neither gets 0.
                val query = """
                        UPDATE `appliance_details` SET `known_appliance_capabilities_fields` = CASE
                            WHEN `grill_serial_number_known` == 1 AND `other_capabilities_known` == 1 THEN
                                ${bit(ApplianceCapabilitiesField.GRILL_SERIAL_NUMBER) + bit(ApplianceCapabilitiesField.CAPABILITIES_BITS)}
                            WHEN `grill_serial_number_known` == 1 THEN
                                ${bit(ApplianceCapabilitiesField.GRILL_SERIAL_NUMBER)}
                            WHEN `other_capabilities_known` == 1 THEN
                                ${bit(ApplianceCapabilitiesField.CAPABILITIES_BITS)}
                            ELSE
                                0
                            END
                    """.trimIndent()
                db.execSQL(query)
                // The replacement table leaves out grill_serial_number_known and
                // other_capabilities_known, so the rebuild is what removes them.
                db.execSQL("""CREATE TABLE IF NOT EXISTS `new_appliance_details` (
    `appliance_id` TEXT NOT NULL,
    `known_appliance_capabilities_fields` INTEGER NOT NULL DEFAULT 0,
    `serial_number` TEXT,
    `grill_serial_number` TEXT,
    `software_version` TEXT,
    `hardware_version` TEXT,
    `display_name` TEXT,
    `sku` TEXT,
    `temp_unit` INTEGER,
    `display_options` INTEGER,
    `wifi_mac_address` TEXT,
    `other_capabilities` INTEGER,
    PRIMARY KEY(`appliance_id`)
)""")

                // Copies only the columns that are kept, including the mask computed above, and
                // keeps appliance_id as the primary key.
                db.execSQL("""INSERT INTO `new_appliance_details` (
    `appliance_id`,
    `known_appliance_capabilities_fields`,
    `serial_number`,
    `grill_serial_number`,
    `software_version`,
    `hardware_version`,
    `display_name`,
    `sku`,
    `temp_unit`,
    `display_options`,
    `wifi_mac_address`,
    `other_capabilities`
) SELECT
    `appliance_id`,
    `known_appliance_capabilities_fields`,
    `serial_number`,
    `grill_serial_number`,
    `software_version`,
    `hardware_version`,
    `display_name`,
    `sku`,
    `temp_unit`,
    `display_options`,
    `wifi_mac_address`,
    `other_capabilities`
FROM `appliance_details`""")

                // Dropping the old table and then renaming the new one leaves the table under its
                // original name with the new layout.
                db.execSQL("DROP TABLE `appliance_details`")
                db.execSQL("ALTER TABLE `new_appliance_details` RENAME TO `appliance_details`")
            }
        }

        /**
         * Moves every row from portable_pairing_info_table into
         * galaxy_appliance_pairing_info_table and then removes the portable table.
         */
        val MIGRATION_12_13: Migration = object : Migration(12,13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The ids are copied unchanged with a plain INSERT, so each copied row keeps its
                // original id. public_signing_key is filled with an empty text value.
                db.execSQL("INSERT INTO `galaxy_appliance_pairing_info_table` (\n" +
                             "    `id`,\n" +
                             "    `ble_address`,\n" +
                             "    `display_name`,\n" +
                             "    `appliance_id`,\n" +
                             "    `serial_number`,\n" +
                             "    `model`,\n" +
                             "    `public_signing_key`,\n" +
                             "    `public_key`,\n" +
                             "    `private_key`,\n" +
                             "    `is_local_record`,\n" +
                             "    `client_type`,\n" +
                             "    'model_name'\n" +
                             ") SELECT\n" +
                             "    `id`,\n" +
                             "    `ble_address`,\n" +
                             "    `display_name`,\n" +
                             "    `appliance_id`,\n" +
                             "    `serial_number`,\n" +
                             "    `model`,\n" +
                             "    '',\n" +
                             // Empty public and private keys
                             "    ZEROBLOB(0),\n" +
                             "    ZEROBLOB(0),\n" +
                             "    `is_local_record`,\n" +
                             "    `client_type`,\n" +

                             // Every copied record gets the fixed model name 'saber'
                             "    'saber'  \n" +
                             "FROM `portable_pairing_info_table`"
                )
                // The drop runs only after the INSERT has succeeded, because an exception from the
                // INSERT ends migrate before this line.
                db.execSQL("DROP TABLE `portable_pairing_info_table` ")
            }
        }

        /**
         * Resets the snapshot table. The table created here has the same columns and primary key
         * as before but no foreign key to boot_time.
         */
        val MIGRATION_14_15: Migration = object : Migration(14, 15) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // All existing snapshot rows are discarded. Dropping first is required, because
                // otherwise CREATE TABLE IF NOT EXISTS would do nothing.
                db.execSQL("DROP TABLE `snapshot`")
                db.execSQL("CREATE TABLE IF NOT EXISTS `snapshot` (\n" +
                             "    `boot_time_id` INTEGER NOT NULL,\n" +
                             "    `time_since_boot` REAL NOT NULL,\n" +
                             "    `slot_type` INTEGER NOT NULL,\n" +
                             "    `slot_index` INTEGER NOT NULL,\n" +
                             "    `slot_serial` TEXT,\n" +
                             "    `slot_sku` TEXT,\n" +
                             "    `slot_label` TEXT,\n" +
                             "    `timer_id` INTEGER,\n" +
                             "    `data_type` INTEGER NOT NULL,\n" +
                             "    `data_value` INTEGER NOT NULL,\n" +
                             "    PRIMARY KEY(\n" +
                             "        `boot_time_id`,\n" +
                             "        `time_since_boot`,\n" +
                             "        `slot_type`,\n" +
                             "        `slot_index`\n" +
                             "    )\n" +
                             ")"
                )
            }
        }
    }

    /**
     * An empty spec: it adds no callback work to the 8→9 automatic migration.
     */
    class MigrationSpec8To9 : AutoMigrationSpec

    // Remove oven pairing table
    class MigrationSpec11To12 : AutoMigrationSpec
}
