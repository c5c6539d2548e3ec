/*
 * Upgrades schema version 21 to 22 by adding the non-null integer column was_on_silabs_oob to
 * appliance_metadata. Every existing row gets 0 from the column default.
 */
package com.syrerex.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName",
    "UNUSED_ANONYMOUS_PARAMETER", "FunctionName", "LocalVariableName", "ObjectPropertyName",
    "ObjectPropertyNaming", "PrivatePropertyName")
public class RecipeDatabase_AutoMigration_21_22_Impl : Migration(21, 22) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "ALTER TABLE `appliance_metadata` ADD COLUMN `was_on_silabs_oob` INTEGER NOT NULL DEFAULT 0")
  }
}
