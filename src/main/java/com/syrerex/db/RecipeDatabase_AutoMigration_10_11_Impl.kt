/*
 * Upgrades schema version 10 to 11 by adding the common_app_settings table: one row per device_id
 * with an integer analytics opt-in flag. IF NOT EXISTS makes the step a no-op if the table is
 * already there.
 */
package com.syrerex.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName",
    "UNUSED_ANONYMOUS_PARAMETER", "FunctionName", "LocalVariableName", "ObjectPropertyName",
    "ObjectPropertyNaming", "PrivatePropertyName")
public class RecipeDatabase_AutoMigration_10_11_Impl : Migration(10, 11) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "CREATE TABLE IF NOT EXISTS `common_app_settings` (`device_id` TEXT NOT NULL, `analytics_opt_in` INTEGER NOT NULL, PRIMARY KEY(`device_id`))")
  }
}
