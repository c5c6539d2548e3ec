/*
 * Upgrades version 9 to 10 by creating portable_pairing_info_table with an autoincrement id and
 * two unique indexes, one on ble_address and one on appliance_id. Because of these indexes, no two
 * rows can share a BLE address, and no two rows can share an appliance id.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class JuneSDKDataBase_AutoMigration_9_10_Impl : Migration(
    9, 10
) {
    override fun migrate(
        connection: SQLiteConnection
    ) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `portable_pairing_info_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ble_address` TEXT NOT NULL, `display_name` TEXT NOT NULL, `appliance_id` TEXT NOT NULL, `serial_number` TEXT DEFAULT NULL, `model` TEXT NOT NULL, `is_local_record` INTEGER NOT NULL, `client_type` TEXT NOT NULL, `model_name` TEXT)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_portable_pairing_info_table_ble_address` ON `portable_pairing_info_table` (`ble_address`)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_portable_pairing_info_table_appliance_id` ON `portable_pairing_info_table` (`appliance_id`)")
    }
}
