package com.syrerex.sdk.cloud.db

import migration.SchemaMigration
import sqlite.DbConnection
import sqlite.SqlExecutor

internal class JuneSDKDataBase_AutoMigration_6_7_Impl : SchemaMigration(
    6, 7
) {
    override fun migrate(
        connection: DbConnection
    ) {
        // Existing rows get false here and NULL for grill_serial_number.
        SqlExecutor.execute(connection, "ALTER TABLE `appliance_details` ADD COLUMN `sourced_from_appliance_capabilities` INTEGER NOT NULL DEFAULT false")
        SqlExecutor.execute(connection, "ALTER TABLE `appliance_details` ADD COLUMN `grill_serial_number` TEXT DEFAULT NULL")
    }
}
