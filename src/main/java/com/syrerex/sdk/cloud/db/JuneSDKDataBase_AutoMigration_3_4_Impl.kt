/*
 * Upgrades version 3 to 4 by creating app_review_data_table with an autoincrement id, followed by
 * a unique index on app_name. The index limits each app name to one review row.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class JuneSDKDataBase_AutoMigration_3_4_Impl : Migration(
    3, 4
) {
    override fun migrate(
        connection: SQLiteConnection
    ) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_review_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_name` TEXT NOT NULL, `witnessed_active_session_count` INTEGER NOT NULL, `last_app_review_time` REAL NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_app_review_data_table_app_name` ON `app_review_data_table` (`app_name`)")
    }
}
