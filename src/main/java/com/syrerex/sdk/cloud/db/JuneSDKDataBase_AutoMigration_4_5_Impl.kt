package com.syrerex.sdk.cloud.db

import migration.SchemaMigration
import sqlite.DbConnection
import sqlite.SqlExecutor

internal class JuneSDKDataBase_AutoMigration_4_5_Impl : SchemaMigration(
    4, 5
) {
    override fun migrate(
        connection: DbConnection
    ) {
        // SQLite's ALTER TABLE cannot change an existing column's default, so the table is rebuilt
        // under a temporary name.
        SqlExecutor.execute(connection, "CREATE TABLE IF NOT EXISTS `_new_app_review_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_name` TEXT NOT NULL, `witnessed_active_session_count` INTEGER NOT NULL, `last_active_session_time` REAL NOT NULL DEFAULT 0, `last_app_review_time` REAL NOT NULL DEFAULT 0)")
        // Copied rows get last_active_session_time 0 from the new column default.
        SqlExecutor.execute(connection, "INSERT INTO `_new_app_review_data_table` (`id`,`app_name`,`witnessed_active_session_count`,`last_app_review_time`) SELECT `id`,`app_name`,`witnessed_active_session_count`,`last_app_review_time` FROM `app_review_data_table`")
        // Drop only after the copy, or the data is lost.
        SqlExecutor.execute(connection, "DROP TABLE `app_review_data_table`")
        SqlExecutor.execute(connection, "ALTER TABLE `_new_app_review_data_table` RENAME TO `app_review_data_table`")
        // The old index was dropped with the old table, so it is created again on the renamed one.
        SqlExecutor.execute(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_app_review_data_table_app_name` ON `app_review_data_table` (`app_name`)")
    }
}
