/*
 * Moves the schema from version 16 to 17 by adding an optional nux_progress text column to
 * appliance_metadata; existing rows get NULL.
 */
package com.zensaro.db;

import migration.Migration;

import sqlite.SupportSQLiteDatabase;

class RecipeDatabase_AutoMigration_16_17_Impl extends Migration {
  public RecipeDatabase_AutoMigration_16_17_Impl() {
    super(16, 17);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `appliance_metadata` ADD COLUMN `nux_progress` TEXT DEFAULT NULL");
  }
}
