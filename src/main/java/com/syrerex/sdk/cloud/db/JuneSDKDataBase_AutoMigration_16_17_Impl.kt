package com.syrerex.sdk.cloud.db

import migration.SchemaMigration
import sqlite.DbConnection
import sqlite.SqlExecutor

internal class JuneSDKDataBase_AutoMigration_16_17_Impl : SchemaMigration(
    16, 17
) {
    override fun migrate(
        connection: DbConnection
    ) {
        // SQLite requires a default when adding a NOT NULL column, so existing rows get 0.
        SqlExecutor.execute(connection, "ALTER TABLE `galaxy_appliance_pairing_info_table` ADD COLUMN `controller_type` INTEGER NOT NULL DEFAULT 0")
    }
}
