package com.syrerex.sdk.cloud.db

import migration.SchemaMigration
import sqlite.DbConnection
import sqlite.SqlExecutor

internal class JuneSDKDataBase_AutoMigration_3_4_Impl : SchemaMigration(
    3, 4
) {
    override fun migrate(
        connection: DbConnection
    ) {
        SqlExecutor.execute(connection, "CREATE TABLE IF NOT EXISTS `app_review_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_name` TEXT NOT NULL, `witnessed_active_session_count` INTEGER NOT NULL, `last_app_review_time` REAL NOT NULL)")
        // The unique index allows at most one row per app_name, and a duplicate insert hits a
        // constraint conflict.
        SqlExecutor.execute(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_app_review_data_table_app_name` ON `app_review_data_table` (`app_name`)")
    }
}
