/*
 * Moves the schema from version 14 to 15 by adding a required app_theme text column; existing rows
 * receive 'system_settings'.
 */
package com.zensaro.db;

import migration.Migration;

import sqlite.SupportSQLiteDatabase;

class RecipeDatabase_AutoMigration_14_15_Impl extends Migration {
  public RecipeDatabase_AutoMigration_14_15_Impl() {
    super(14, 15);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `common_app_settings` ADD COLUMN `app_theme` TEXT NOT NULL DEFAULT 'system_settings'");
  }
}
