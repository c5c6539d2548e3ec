package com.syrerex.sdk.cloud.db

import migration.SchemaMigration
import sqlite.DbConnection
import sqlite.SqlExecutor

internal class JuneSDKDataBase_AutoMigration_1_2_Impl : SchemaMigration(
    1, 2
) {
    override fun migrate(
        connection: DbConnection
    ) {
        // Both columns are nullable, so existing pairings get NULL for model name and image.
        SqlExecutor.execute(connection, "ALTER TABLE `galaxy_appliance_pairing_info_table` ADD COLUMN `model_name` TEXT DEFAULT NULL")
        SqlExecutor.execute(connection, "ALTER TABLE `galaxy_appliance_pairing_info_table` ADD COLUMN `model_image_url` TEXT DEFAULT NULL")
    }
}
