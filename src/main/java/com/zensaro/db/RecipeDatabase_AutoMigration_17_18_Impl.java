/*
 * Moves the schema from version 17 to 18 by creating pending_onboarding_actions: applianceId as
 * primary key, plus optional weights and name.
 */
package com.zensaro.db;

import migration.Migration;

import sqlite.SupportSQLiteDatabase;

class RecipeDatabase_AutoMigration_17_18_Impl extends Migration {
  public RecipeDatabase_AutoMigration_17_18_Impl() {
    super(17, 18);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `pending_onboarding_actions` (`applianceId` TEXT NOT NULL, `tareWeight` REAL, `fillWeight` REAL, `customName` TEXT, PRIMARY KEY(`applianceId`))");
  }
}
