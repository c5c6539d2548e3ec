package com.syrerex.sdk.cloud.db

import z8.a_2
import z8.b_2

public class JuneSDKDataBase_AutoMigration_11_12_Impl : b_2(11,12) {
  private val internalSpec: a_2

  init {
    this.internalSpec = JuneSDKDataBase.MigrationSpec11To12()
  }

  public override fun a(connection: i9.b_2) {
    // The spec hook runs after the drop, so it sees the schema without oven_pairing_info_table.
    i9.a_2.a(connection, SQL0)
    internalSpec.a(connection)
  }

  private companion object {
    private const val SQL0: String = "DROP TABLE `oven_pairing_info_table`"
  }
}
