package com.syrerex.sdk.cloud.db

import migration.SchemaMigration
import sqlite.DbConnection
import sqlite.SqlExecutor

internal class JuneSDKDataBase_AutoMigration_7_8_Impl : SchemaMigration(
    7, 8
) {
    override fun migrate(
        connection: DbConnection
    ) {
        // Both are nullable, so existing rows start with NULL.
        SqlExecutor.execute(connection, "ALTER TABLE `appliance_details` ADD COLUMN `display_options` INTEGER DEFAULT NULL")
        SqlExecutor.execute(connection, "ALTER TABLE `appliance_details` ADD COLUMN `wifi_mac_address` TEXT DEFAULT NULL")
    }
}
