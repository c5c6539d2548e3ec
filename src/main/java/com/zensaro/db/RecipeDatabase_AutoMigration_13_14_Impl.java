/*
 * Moves the schema from version 13 to 14 by adding a required requested_analytics column to
 * common_app_settings; existing rows receive false.
 */
package com.zensaro.db;

import migration.Migration;

import sqlite.SupportSQLiteDatabase;

class RecipeDatabase_AutoMigration_13_14_Impl extends Migration {
  public RecipeDatabase_AutoMigration_13_14_Impl() {
    super(13, 14);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `common_app_settings` ADD COLUMN `requested_analytics` INTEGER NOT NULL DEFAULT false");
  }
}
