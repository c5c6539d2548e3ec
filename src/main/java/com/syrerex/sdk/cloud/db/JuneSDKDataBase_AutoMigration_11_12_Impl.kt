package com.syrerex.sdk.cloud.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

public class JuneSDKDataBase_AutoMigration_11_12_Impl : Migration(11,12) {
  private val internalSpec: AutoMigrationSpec

  init {
    this.internalSpec = JuneSDKDataBase.MigrationSpec11To12()
  }

  public override fun migrate(connection: SQLiteConnection) {
    // The spec hook runs after the drop, so it sees the schema without oven_pairing_info_table.
    i9.AutoMigrationSpec.a(connection, SQL0)
    internalSpec.a(connection)
  }

  private companion object {
    private const val SQL0: String = "DROP TABLE `oven_pairing_info_table`"
  }
}
