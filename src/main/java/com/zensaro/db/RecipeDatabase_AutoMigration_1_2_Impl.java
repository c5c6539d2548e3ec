/*
 * Moves the schema from version 1 to 2 by renaming active_recipes to recipe_sessions.
 */
package com.zensaro.db;

import migration.AutoMigrationSpec;
import migration.Migration;

import sqlite.SupportSQLiteDatabase;

class RecipeDatabase_AutoMigration_1_2_Impl extends Migration {
  public RecipeDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  private final AutoMigrationSpec migration = new RecipeDatabase.Migrate1To2();

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `active_recipes` RENAME TO `recipe_sessions`");
    // The Migrate1To2 hook runs only after the rename, so it sees the table under its new name.
    migration.onPostMigrate(db);
  }
}
