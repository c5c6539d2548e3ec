/*
 * Upgrades schema version 12 to 13 by creating the appliance_metadata table, keyed by applianceId,
 * with a non-null real last_seen value. The table is skipped if it already exists.
 */
package com.syrerex.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName",
    "UNUSED_ANONYMOUS_PARAMETER", "FunctionName", "LocalVariableName", "ObjectPropertyName",
    "ObjectPropertyNaming", "PrivatePropertyName")
public class RecipeDatabase_AutoMigration_12_13_Impl : Migration(12, 13) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "CREATE TABLE IF NOT EXISTS `appliance_metadata` (`applianceId` TEXT NOT NULL, `last_seen` REAL NOT NULL, PRIMARY KEY(`applianceId`))")
  }
}
