/*
 * Upgrades schema version 17 to 18 by creating pending_onboarding_actions, keyed by applianceId,
 * with nullable weights and name. It has no insertType column yet, so the DAO's reads would throw
 * on this schema.
 */
package com.syrerex.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName",
    "UNUSED_ANONYMOUS_PARAMETER", "FunctionName", "LocalVariableName", "ObjectPropertyName",
    "ObjectPropertyNaming", "PrivatePropertyName")
public class RecipeDatabase_AutoMigration_17_18_Impl : Migration(17, 18) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "CREATE TABLE IF NOT EXISTS `pending_onboarding_actions` (`applianceId` TEXT NOT NULL, `tareWeight` REAL, `fillWeight` REAL, `customName` TEXT, PRIMARY KEY(`applianceId`))")
  }
}
