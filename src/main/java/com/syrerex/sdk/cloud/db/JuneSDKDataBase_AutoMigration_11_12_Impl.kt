/*
 * Automatic migration from schema 11 to 12. It drops the oven pairing table and then runs the
 * MigrationSpec11To12 onPostMigrate hook on the same connection.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class JuneSDKDataBase_AutoMigration_11_12_Impl : Migration(11,12) {
  private val internalSpec: AutoMigrationSpec

  init {
    this.internalSpec = JuneSDKDataBase.MigrationSpec11To12()
  }

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(SQL0)
    // Runs after the drop, so the hook sees the schema without the oven table.
    internalSpec.onPostMigrate(connection)
  }

  private companion object {
    private const val SQL0: String = "DROP TABLE `oven_pairing_info_table`"
  }
}
