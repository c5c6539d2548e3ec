/*
 * Upgrades schema version 19 to 20 by adding the nullable integer insertType to
 * pending_onboarding_actions. Existing rows hold NULL, which the DAO passes to the converter as a
 * null Int.
 */
package com.syrerex.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName",
    "UNUSED_ANONYMOUS_PARAMETER", "FunctionName", "LocalVariableName", "ObjectPropertyName",
    "ObjectPropertyNaming", "PrivatePropertyName")
public class RecipeDatabase_AutoMigration_19_20_Impl : Migration(19, 20) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "ALTER TABLE `pending_onboarding_actions` ADD COLUMN `insertType` INTEGER DEFAULT NULL")
  }
}
