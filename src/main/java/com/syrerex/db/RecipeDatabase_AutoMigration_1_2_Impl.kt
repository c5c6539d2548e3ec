/*
 * Upgrades schema version 1 to 2 by renaming active_recipes to recipe_sessions, keeping its rows
 * and columns.
 */
package com.syrerex.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName",
    "UNUSED_ANONYMOUS_PARAMETER", "FunctionName", "LocalVariableName", "ObjectPropertyName",
    "ObjectPropertyNaming", "PrivatePropertyName")
public class RecipeDatabase_AutoMigration_1_2_Impl : Migration(1, 2) {
  private val callback: AutoMigrationSpec = RecipeDatabase.Migrate1To2()

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `active_recipes` RENAME TO `recipe_sessions`")
    // The spec's post-migration hook runs only after the rename, on the same connection, so it
    // sees the table under its new name.
    callback.onPostMigrate(connection)
  }
}
