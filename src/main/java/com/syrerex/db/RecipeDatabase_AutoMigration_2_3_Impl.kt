/*
 * Moves the database from schema version 2 to 3 by creating the saved_recipes table, keyed by
 * record_id, if it does not already exist.
 */
package com.syrerex.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class RecipeDatabase_AutoMigration_2_3_Impl : Migration(2, 3) {
    override fun migrate(
        connection: SQLiteConnection,
    ) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `saved_recipes` (`record_id` TEXT NOT NULL, `recipe_id` TEXT NOT NULL, `type` TEXT NOT NULL, `time_saved` INTEGER NOT NULL, PRIMARY KEY(`record_id`))")
    }
}
