package com.syrerex.sdk.cloud.db

import migration.PostMigrationSpec
import migration.SchemaMigration
import sqlite.DbConnection
import sqlite.SqlExecutor

internal class JuneSDKDataBase_AutoMigration_8_9_Impl : SchemaMigration(
    8, 9
) {
    private val migrationSpec: PostMigrationSpec = JuneSDKDataBase.MigrationSpec8To9()

    override fun migrate(
        connection: DbConnection
    ) {
        // The rebuilt table leaves out sourced_from_appliance_capabilities and adds two
        // known-flags plus other_capabilities.
        SqlExecutor.execute(connection, "CREATE TABLE IF NOT EXISTS `_new_appliance_details` (`appliance_id` TEXT NOT NULL, `grill_serial_number_known` INTEGER NOT NULL DEFAULT false, `other_capabilities_known` INTEGER NOT NULL DEFAULT false, `serial_number` TEXT, `grill_serial_number` TEXT, `software_version` TEXT, `hardware_version` TEXT, `display_name` TEXT, `sku` TEXT, `temp_unit` INTEGER, `display_options` INTEGER, `wifi_mac_address` TEXT, `other_capabilities` INTEGER, PRIMARY KEY(`appliance_id`))")
        // The old sourced_from_appliance_capabilities value becomes grill_serial_number_known,
        // while other_capabilities_known defaults to false and other_capabilities to NULL.
        SqlExecutor.execute(connection, "INSERT INTO `_new_appliance_details` (`appliance_id`,`grill_serial_number_known`,`serial_number`,`grill_serial_number`,`software_version`,`hardware_version`,`display_name`,`sku`,`temp_unit`,`display_options`,`wifi_mac_address`) SELECT `appliance_id`,`sourced_from_appliance_capabilities`,`serial_number`,`grill_serial_number`,`software_version`,`hardware_version`,`display_name`,`sku`,`temp_unit`,`display_options`,`wifi_mac_address` FROM `appliance_details`")
        SqlExecutor.execute(connection, "DROP TABLE `appliance_details`")
        SqlExecutor.execute(connection, "ALTER TABLE `_new_appliance_details` RENAME TO `appliance_details`")
        // Runs after the rename, so the post-migration step sees the final appliance_details
        // table.
        migrationSpec.onPostMigrate(connection)
    }
}
