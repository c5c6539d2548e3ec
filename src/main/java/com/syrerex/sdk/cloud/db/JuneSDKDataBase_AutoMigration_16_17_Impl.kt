/*
 * Upgrades the schema from version 16 to 17 by adding a non-null controller_type to the pairing
 * table; existing rows get 0.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class JuneSDKDataBase_AutoMigration_16_17_Impl : Migration(
    16, 17
) {
    override fun migrate(
        connection: SQLiteConnection
    ) {
        connection.execSQL("ALTER TABLE `galaxy_appliance_pairing_info_table` ADD COLUMN `controller_type` INTEGER NOT NULL DEFAULT 0")
    }
}
