/*
 * Upgrades schema version 15 to 16 by rebuilding common_app_settings so analytics_opt_in also
 * carries a false default, matching the other two flag columns. SQLite cannot change an existing
 * column's default in place, so the table is copied, dropped and renamed.
 */
package com.syrerex.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName",
    "UNUSED_ANONYMOUS_PARAMETER", "FunctionName", "LocalVariableName", "ObjectPropertyName",
    "ObjectPropertyNaming", "PrivatePropertyName")
public class RecipeDatabase_AutoMigration_15_16_Impl : Migration(15, 16) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "CREATE TABLE IF NOT EXISTS `_new_common_app_settings` (`device_id` TEXT NOT NULL, `analytics_opt_in` INTEGER NOT NULL DEFAULT false, `requested_analytics` INTEGER NOT NULL DEFAULT false, `app_theme` TEXT NOT NULL DEFAULT 'system_settings', PRIMARY KEY(`device_id`))")
    // All four columns are copied by name before the old table is dropped, so settings rows
    // survive the rebuild.
    connection.execSQL(
        "INSERT INTO `_new_common_app_settings` (`device_id`,`analytics_opt_in`,`requested_analytics`,`app_theme`) SELECT `device_id`,`analytics_opt_in`,`requested_analytics`,`app_theme` FROM `common_app_settings`")
    connection.execSQL("DROP TABLE `common_app_settings`")
    connection.execSQL("ALTER TABLE `_new_common_app_settings` RENAME TO `common_app_settings`")
  }
}
