/*
 * Upgrades schema version 11 to 12 by rebuilding recipe_sessions under a new definition and then
 * adding a unique index over recipe, appliance and cook target. Rows are copied into a temporary
 * table before the old one is dropped, so no session data is lost along the way.
 */
package com.syrerex.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName",
    "UNUSED_ANONYMOUS_PARAMETER", "FunctionName", "LocalVariableName", "ObjectPropertyName",
    "ObjectPropertyNaming", "PrivatePropertyName")
public class RecipeDatabase_AutoMigration_11_12_Impl : Migration(11, 12) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "CREATE TABLE IF NOT EXISTS `_new_recipe_sessions` (`recipe_session_id` TEXT NOT NULL, `recipe_id` TEXT NOT NULL, `appliance_id` TEXT NOT NULL, `time_started` INTEGER NOT NULL, `step_id` INTEGER NOT NULL, `plan_id` INTEGER NOT NULL, `page` INTEGER NOT NULL, `page_type` TEXT NOT NULL, `cook_target` TEXT, `dimensions` TEXT NOT NULL, `initial_temperature` INTEGER NOT NULL, `rest_step_id` INTEGER NOT NULL, `rest_time_started` INTEGER NOT NULL, PRIMARY KEY(`recipe_session_id`))")
    // The copy must come before the DROP. It lists every column by name, so both tables must keep
    // the same thirteen columns.
    connection.execSQL(
        "INSERT INTO `_new_recipe_sessions` (`recipe_session_id`,`recipe_id`,`appliance_id`,`time_started`,`step_id`,`plan_id`,`page`,`page_type`,`cook_target`,`dimensions`,`initial_temperature`,`rest_step_id`,`rest_time_started`) SELECT `recipe_session_id`,`recipe_id`,`appliance_id`,`time_started`,`step_id`,`plan_id`,`page`,`page_type`,`cook_target`,`dimensions`,`initial_temperature`,`rest_step_id`,`rest_time_started` FROM `recipe_sessions`")
    connection.execSQL("DROP TABLE `recipe_sessions`")
    // The rename can only happen after the DROP, because until then the old table holds the name.
    connection.execSQL("ALTER TABLE `_new_recipe_sessions` RENAME TO `recipe_sessions`")
    // Index creation fails if copied rows repeat a (recipe_id, appliance_id, cook_target) triple.
    // Rows whose cook_target is NULL never collide, since SQLite treats NULLs in a unique index as
    // distinct.
    connection.execSQL(
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_recipe_sessions_recipe_id_appliance_id_cook_target` ON `recipe_sessions` (`recipe_id`, `appliance_id`, `cook_target`)")
  }
}
