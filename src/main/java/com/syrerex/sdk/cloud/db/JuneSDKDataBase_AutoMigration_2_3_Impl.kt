package com.syrerex.sdk.cloud.db

import migration.SchemaMigration
import sqlite.DbConnection
import sqlite.SqlExecutor

internal class JuneSDKDataBase_AutoMigration_2_3_Impl : SchemaMigration(
    2, 3
) {
    override fun migrate(
        connection: DbConnection
    ) {
        // NOT NULL needs a default here, so existing pairings become false (0).
        SqlExecutor.execute(connection, "ALTER TABLE `galaxy_appliance_pairing_info_table` ADD COLUMN `is_fake_pairing` INTEGER NOT NULL DEFAULT false")
    }
}
