/*
 * Automatic migration from schema 15 to 16. It only creates the cook_engine_snapshots table and
 * leaves all existing tables unchanged.
 */
package com.syrerex.sdk.cloud.db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import androidx.room.migration.Migration

public class JuneSDKDataBase_AutoMigration_15_16_Impl : Migration(15,16) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(SQL0)
  }

  private companion object {
    /**
     * cook_target is the whole primary key, so each target holds at most one row. IF NOT EXISTS
     * makes the statement do nothing when the table is already present.
     */
    private const val SQL0: String = "CREATE TABLE IF NOT EXISTS `cook_engine_snapshots` (`cook_target` TEXT NOT NULL, `program_counter` INTEGER NOT NULL, `appliance_id` TEXT NOT NULL, `plan_id` INTEGER NOT NULL, `program_id` TEXT NOT NULL, `program_state` TEXT NOT NULL, `probe_temperature` REAL, `step_info` INTEGER, `step_started` INTEGER, `time_started` INTEGER, `session_id` INTEGER, `probe_target_max_millis` INTEGER, `probe_wait_millis` INTEGER, `trigger_below_temp` INTEGER, `trigger_above_temp` INTEGER, PRIMARY KEY(`cook_target`))"
  }
}
