/*
 * Upgrades version 1 to 2 by adding two nullable text columns, model_name and model_image_url, to
 * the pairing table; existing rows read NULL.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class JuneSDKDataBase_AutoMigration_1_2_Impl : Migration(
    1, 2
) {
    override fun migrate(
        connection: SQLiteConnection
    ) {
        connection.execSQL("ALTER TABLE `galaxy_appliance_pairing_info_table` ADD COLUMN `model_name` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `galaxy_appliance_pairing_info_table` ADD COLUMN `model_image_url` TEXT DEFAULT NULL")
    }
}
