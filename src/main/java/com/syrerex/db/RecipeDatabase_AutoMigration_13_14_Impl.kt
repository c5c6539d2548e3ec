/*
 * Upgrades schema version 13 to 14 by adding requested_analytics to common_app_settings. SQLite
 * requires a default when adding a NOT NULL column, and that default fills every existing row.
 */
package com.syrerex.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName",
    "UNUSED_ANONYMOUS_PARAMETER", "FunctionName", "LocalVariableName", "ObjectPropertyName",
    "ObjectPropertyNaming", "PrivatePropertyName")
public class RecipeDatabase_AutoMigration_13_14_Impl : Migration(13, 14) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "ALTER TABLE `common_app_settings` ADD COLUMN `requested_analytics` INTEGER NOT NULL DEFAULT false")
  }
}
