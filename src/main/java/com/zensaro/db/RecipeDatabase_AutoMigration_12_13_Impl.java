/*
 * Moves the schema from version 12 to 13 by creating appliance_metadata, keyed by applianceId,
 * with a required last_seen real value.
 */
package com.zensaro.db;

import migration.Migration;

import sqlite.SupportSQLiteDatabase;

class RecipeDatabase_AutoMigration_12_13_Impl extends Migration {
  public RecipeDatabase_AutoMigration_12_13_Impl() {
    super(12, 13);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `appliance_metadata` (`applianceId` TEXT NOT NULL, `last_seen` REAL NOT NULL, PRIMARY KEY(`applianceId`))");
  }
}
