/*
 * Moves the schema from version 15 to 16 by rebuilding common_app_settings so that
 * analytics_opt_in also gets a default of false.
 */
package com.zensaro.db;

import migration.Migration;

import sqlite.SupportSQLiteDatabase;

class RecipeDatabase_AutoMigration_15_16_Impl extends Migration {
  public RecipeDatabase_AutoMigration_15_16_Impl() {
    super(15, 16);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_common_app_settings` (`device_id` TEXT NOT NULL, `analytics_opt_in` INTEGER NOT NULL DEFAULT false, `requested_analytics` INTEGER NOT NULL DEFAULT false, `app_theme` TEXT NOT NULL DEFAULT 'system_settings', PRIMARY KEY(`device_id`))");
    // All four columns are copied, so each row keeps its values; only the declared defaults
    // change.
    db.execSQL("INSERT INTO `_new_common_app_settings` (`device_id`,`analytics_opt_in`,`requested_analytics`,`app_theme`) SELECT `device_id`,`analytics_opt_in`,`requested_analytics`,`app_theme` FROM `common_app_settings`");
    db.execSQL("DROP TABLE `common_app_settings`");
    db.execSQL("ALTER TABLE `_new_common_app_settings` RENAME TO `common_app_settings`");
  }
}
