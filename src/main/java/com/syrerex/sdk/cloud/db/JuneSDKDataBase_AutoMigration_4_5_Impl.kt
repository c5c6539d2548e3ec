/*
 * Upgrades version 4 to 5 by rebuilding app_review_data_table so that last_active_session_time
 * sits before last_app_review_time. It creates the new layout, copies the rows, drops the old
 * table, renames the copy and recreates the unique index. The order matters: dropping first would
 * lose the rows, and the index goes away with the old table, so it has to be created again.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class JuneSDKDataBase_AutoMigration_4_5_Impl : Migration(
    4, 5
) {
    override fun migrate(
        connection: SQLiteConnection
    ) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_app_review_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_name` TEXT NOT NULL, `witnessed_active_session_count` INTEGER NOT NULL, `last_active_session_time` REAL NOT NULL DEFAULT 0, `last_app_review_time` REAL NOT NULL DEFAULT 0)")
        // The new column is left out of the column list, so every copied row takes its default 0.
        connection.execSQL("INSERT INTO `_new_app_review_data_table` (`id`,`app_name`,`witnessed_active_session_count`,`last_app_review_time`) SELECT `id`,`app_name`,`witnessed_active_session_count`,`last_app_review_time` FROM `app_review_data_table`")
        connection.execSQL("DROP TABLE `app_review_data_table`")
        connection.execSQL("ALTER TABLE `_new_app_review_data_table` RENAME TO `app_review_data_table`")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_app_review_data_table_app_name` ON `app_review_data_table` (`app_name`)")
    }
}
