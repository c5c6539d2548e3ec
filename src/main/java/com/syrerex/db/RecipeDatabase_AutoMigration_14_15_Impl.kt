/*
 * Upgrades schema version 14 to 15 by adding the non-null app_theme text column to
 * common_app_settings. Every existing row receives 'system_settings' through the column default.
 */
package com.syrerex.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName",
    "UNUSED_ANONYMOUS_PARAMETER", "FunctionName", "LocalVariableName", "ObjectPropertyName",
    "ObjectPropertyNaming", "PrivatePropertyName")
public class RecipeDatabase_AutoMigration_14_15_Impl : Migration(14, 15) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "ALTER TABLE `common_app_settings` ADD COLUMN `app_theme` TEXT NOT NULL DEFAULT 'system_settings'")
  }
}
