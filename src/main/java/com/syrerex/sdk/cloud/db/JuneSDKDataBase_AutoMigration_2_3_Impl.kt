/*
 * Upgrades version 2 to 3 by adding a non-null is_fake_pairing flag; existing rows take the
 * default false.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class JuneSDKDataBase_AutoMigration_2_3_Impl : Migration(
    2, 3
) {
    override fun migrate(
        connection: SQLiteConnection
    ) {
        connection.execSQL("ALTER TABLE `galaxy_appliance_pairing_info_table` ADD COLUMN `is_fake_pairing` INTEGER NOT NULL DEFAULT false")
    }
}
