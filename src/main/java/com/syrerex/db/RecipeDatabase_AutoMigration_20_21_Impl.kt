/*
 * Upgrades schema version 20 to 21 by adding a nullable assembly_sku text column to
 * appliance_metadata. Rows that existed before the upgrade hold NULL.
 */
package com.syrerex.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName",
    "UNUSED_ANONYMOUS_PARAMETER", "FunctionName", "LocalVariableName", "ObjectPropertyName",
    "ObjectPropertyNaming", "PrivatePropertyName")
public class RecipeDatabase_AutoMigration_20_21_Impl : Migration(20, 21) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `appliance_metadata` ADD COLUMN `assembly_sku` TEXT DEFAULT NULL")
  }
}
