/*
 * Upgrades version 7 to 8 by adding a nullable display_options integer and a wifi_mac_address text
 * column to appliance_details; both are NULL for existing rows.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class JuneSDKDataBase_AutoMigration_7_8_Impl : Migration(
    7, 8
) {
    override fun migrate(
        connection: SQLiteConnection
    ) {
        connection.execSQL("ALTER TABLE `appliance_details` ADD COLUMN `display_options` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `appliance_details` ADD COLUMN `wifi_mac_address` TEXT DEFAULT NULL")
    }
}
