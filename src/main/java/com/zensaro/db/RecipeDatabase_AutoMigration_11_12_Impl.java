/*
 * Moves the schema from version 11 to 12 by rebuilding recipe_sessions under a temporary name,
 * copying its rows, swapping the tables and adding a unique index.
 */
package com.zensaro.db;

import migration.Migration;

import sqlite.SupportSQLiteDatabase;

class RecipeDatabase_AutoMigration_11_12_Impl extends Migration {
  public RecipeDatabase_AutoMigration_11_12_Impl() {
    super(11, 12);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // SQLite cannot change constraints on an existing table, so the target shape is created first
    // as a separate table.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_recipe_sessions` (`recipe_session_id` TEXT NOT NULL, `recipe_id` TEXT NOT NULL, `appliance_id` TEXT NOT NULL, `time_started` INTEGER NOT NULL, `step_id` INTEGER NOT NULL, `plan_id` INTEGER NOT NULL, `page` INTEGER NOT NULL, `page_type` TEXT NOT NULL, `cook_target` TEXT, `dimensions` TEXT NOT NULL, `initial_temperature` INTEGER NOT NULL, `rest_step_id` INTEGER NOT NULL, `rest_time_started` INTEGER NOT NULL, PRIMARY KEY(`recipe_session_id`))");
    // Columns are copied by name in matching order; any NOT NULL column left out of this list
    // would make the copy fail.
    db.execSQL("INSERT INTO `_new_recipe_sessions` (`recipe_session_id`,`recipe_id`,`appliance_id`,`time_started`,`step_id`,`plan_id`,`page`,`page_type`,`cook_target`,`dimensions`,`initial_temperature`,`rest_step_id`,`rest_time_started`) SELECT `recipe_session_id`,`recipe_id`,`appliance_id`,`time_started`,`step_id`,`plan_id`,`page`,`page_type`,`cook_target`,`dimensions`,`initial_temperature`,`rest_step_id`,`rest_time_started` FROM `recipe_sessions`");
    // Dropping the old table frees its name for the rename below.
    db.execSQL("DROP TABLE `recipe_sessions`");
    db.execSQL("ALTER TABLE `_new_recipe_sessions` RENAME TO `recipe_sessions`");
    // Creation fails if existing rows share all three values; rows with NULL cook_target never
    // collide, because SQLite treats NULLs as distinct in unique indexes.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recipe_sessions_recipe_id_appliance_id_cook_target` ON `recipe_sessions` (`recipe_id`, `appliance_id`, `cook_target`)");
  }
}
