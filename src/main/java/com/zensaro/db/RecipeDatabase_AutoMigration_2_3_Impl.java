/*
 * Moves the schema from version 2 to 3 by creating saved_recipes, keyed by record_id, with a
 * recipe id, a type and a save time.
 */
package com.zensaro.db;

import migration.Migration;

import sqlite.SupportSQLiteDatabase;

class RecipeDatabase_AutoMigration_2_3_Impl extends Migration {
  public RecipeDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `saved_recipes` (`record_id` TEXT NOT NULL, `recipe_id` TEXT NOT NULL, `type` TEXT NOT NULL, `time_saved` INTEGER NOT NULL, PRIMARY KEY(`record_id`))");
  }
}
