/*
 * Moves app_review_data_table from schema version 4 to 5 by rebuilding it: a new table adds
 * last_active_session_time (REAL, default 0), rows are copied over, the old table is dropped and
 * the new one takes its name. Copied rows get 0 in the new column because the INSERT leaves it
 * out.
 */
package com.zensaro.sdk.cloud.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class JuneSDKDataBase_AutoMigration_4_5_Impl extends Migration {
    public JuneSDKDataBase_AutoMigration_4_5_Impl() {
        super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_app_review_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_name` TEXT NOT NULL, `witnessed_active_session_count` INTEGER NOT NULL, `last_active_session_time` REAL NOT NULL DEFAULT 0, `last_app_review_time` REAL NOT NULL DEFAULT 0)");
        database.execSQL("INSERT INTO `_new_app_review_data_table` (`id`,`app_name`,`witnessed_active_session_count`,`last_app_review_time`) SELECT `id`,`app_name`,`witnessed_active_session_count`,`last_app_review_time` FROM `app_review_data_table`");
        database.execSQL("DROP TABLE `app_review_data_table`");
        database.execSQL("ALTER TABLE `_new_app_review_data_table` RENAME TO `app_review_data_table`");
        // The unique index on app_name is created after the rename because dropping the old table
        // also dropped its index.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_app_review_data_table_app_name` ON `app_review_data_table` (`app_name`)");
    }
}
