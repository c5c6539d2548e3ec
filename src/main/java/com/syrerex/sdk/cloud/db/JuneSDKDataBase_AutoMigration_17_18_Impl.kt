/*
 * Upgrades the schema from version 17 to 18 in one pass: nine nullable columns are appended to
 * appliance_details, then two new spec tables are created. Rows that already exist read NULL in
 * every new column until something writes them, so code reading these columns must accept null.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class JuneSDKDataBase_AutoMigration_17_18_Impl : Migration(
    17, 18
) {
    override fun migrate(
        connection: SQLiteConnection
    ) {
        // These columns allow NULL, so each ALTER succeeds on a populated table without needing a
        // non-null default.
        connection.execSQL("ALTER TABLE `appliance_details` ADD COLUMN `device_class` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `appliance_details` ADD COLUMN `burner_count` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `appliance_details` ADD COLUMN `control_interfaces` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `appliance_details` ADD COLUMN `sensor_interfaces` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `appliance_details` ADD COLUMN `region` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `appliance_details` ADD COLUMN `stop_cooking_duration` REAL DEFAULT NULL")
        connection.execSQL("ALTER TABLE `appliance_details` ADD COLUMN `fuel_type` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `appliance_details` ADD COLUMN `max_wired_probes` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `appliance_details` ADD COLUMN `max_wireless_probes` INTEGER DEFAULT NULL")
        // The composite key allows one row per burner of each appliance; a second row with the
        // same appliance_id and burner_id violates it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `burner_spec` (`appliance_id` TEXT NOT NULL, `burner_id` INTEGER NOT NULL, `burner_type` INTEGER NOT NULL, `burner_stops` INTEGER NOT NULL, PRIMARY KEY(`appliance_id`, `burner_id`))")
        // The key spans three columns, so one appliance can hold several entries per spec_type,
        // told apart by spec_id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `temperature_spec` (`appliance_id` TEXT NOT NULL, `spec_type` INTEGER NOT NULL, `spec_id` INTEGER NOT NULL, `min_temperature` INTEGER NOT NULL, `max_temperature` INTEGER NOT NULL, `default_temperature` INTEGER NOT NULL, `step` INTEGER NOT NULL, PRIMARY KEY(`appliance_id`, `spec_type`, `spec_id`))")
    }
}
