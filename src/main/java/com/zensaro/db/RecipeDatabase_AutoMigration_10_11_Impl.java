/*
 * Moves the schema from version 10 to 11 by creating the common_app_settings table, keyed by
 * device_id, with a required analytics_opt_in integer.
 */
package com.zensaro.db;

import migration.Migration;

import sqlite.SupportSQLiteDatabase;

class RecipeDatabase_AutoMigration_10_11_Impl extends Migration {
  public RecipeDatabase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `common_app_settings` (`device_id` TEXT NOT NULL, `analytics_opt_in` INTEGER NOT NULL, PRIMARY KEY(`device_id`))");
  }
}
