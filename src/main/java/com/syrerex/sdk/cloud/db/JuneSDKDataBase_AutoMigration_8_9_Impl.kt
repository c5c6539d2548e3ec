/*
 * Upgrades version 8 to 9 by rebuilding appliance_details. It creates the new layout, copies the
 * surviving columns across, drops the old table and renames the copy. The migration spec's
 * post-migrate hook then runs on the same connection.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class JuneSDKDataBase_AutoMigration_8_9_Impl : Migration(
    8, 9
) {
    /**
     * The spec instance whose onPostMigrate runs once the rebuilt table holds its final name.
     */
    private val migrationSpec: AutoMigrationSpec = JuneSDKDataBase.MigrationSpec8To9()

    override fun migrate(
        connection: SQLiteConnection
    ) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_appliance_details` (`appliance_id` TEXT NOT NULL, `grill_serial_number_known` INTEGER NOT NULL DEFAULT false, `other_capabilities_known` INTEGER NOT NULL DEFAULT false, `serial_number` TEXT, `grill_serial_number` TEXT, `software_version` TEXT, `hardware_version` TEXT, `display_name` TEXT, `sku` TEXT, `temp_unit` INTEGER, `display_options` INTEGER, `wifi_mac_address` TEXT, `other_capabilities` INTEGER, PRIMARY KEY(`appliance_id`))")
        // The old sourced_from_appliance_capabilities value lands in grill_serial_number_known.
        // Neither other_capabilities_known nor other_capabilities appears in the column list, so
        // they take false and NULL.
        connection.execSQL("INSERT INTO `_new_appliance_details` (`appliance_id`,`grill_serial_number_known`,`serial_number`,`grill_serial_number`,`software_version`,`hardware_version`,`display_name`,`sku`,`temp_unit`,`display_options`,`wifi_mac_address`) SELECT `appliance_id`,`sourced_from_appliance_capabilities`,`serial_number`,`grill_serial_number`,`software_version`,`hardware_version`,`display_name`,`sku`,`temp_unit`,`display_options`,`wifi_mac_address` FROM `appliance_details`")
        connection.execSQL("DROP TABLE `appliance_details`")
        connection.execSQL("ALTER TABLE `_new_appliance_details` RENAME TO `appliance_details`")
        // Runs last, so the hook sees the finished table under the name appliance_details.
        migrationSpec.onPostMigrate(connection)
    }
}
