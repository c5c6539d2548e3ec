/*
 * Upgrades version 6 to 7 by adding two columns to appliance_details: a non-null
 * sourced_from_appliance_capabilities flag defaulting to false, and a nullable
 * grill_serial_number.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class JuneSDKDataBase_AutoMigration_6_7_Impl : Migration(
    6, 7
) {
    override fun migrate(
        connection: SQLiteConnection
    ) {
        connection.execSQL("ALTER TABLE `appliance_details` ADD COLUMN `sourced_from_appliance_capabilities` INTEGER NOT NULL DEFAULT false")
        connection.execSQL("ALTER TABLE `appliance_details` ADD COLUMN `grill_serial_number` TEXT DEFAULT NULL")
    }
}
