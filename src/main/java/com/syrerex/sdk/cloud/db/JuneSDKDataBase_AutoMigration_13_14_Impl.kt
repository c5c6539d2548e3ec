/*
 * Automatic migration from schema 13 to 14. It creates the boot_time table, then a unique index on
 * it, then the snapshot table. The snapshot table comes last because it refers to boot_time.
 */
package com.syrerex.sdk.cloud.db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import androidx.room.migration.Migration

public class JuneSDKDataBase_AutoMigration_13_14_Impl : Migration(13,14) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(SQL0)
    connection.execSQL(SQL1)
    connection.execSQL(SQL2)
  }

  private companion object {
    /**
     * The id is generated, and each row records a boot count with a time since boot and a
     * timestamp.
     */
    private const val SQL0: String = "CREATE TABLE IF NOT EXISTS `boot_time` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appliance_id` TEXT NOT NULL, `cook_history_session_id` TEXT NOT NULL, `boot_count` INTEGER NOT NULL, `time_since_boot` REAL NOT NULL, `timestamp` REAL NOT NULL)"

    /**
     * Allows at most one boot_time row for each combination of appliance, cook history session and
     * boot count.
     */
    private const val SQL1: String = "CREATE UNIQUE INDEX IF NOT EXISTS `index_boot_time_appliance_id_cook_history_session_id_boot_count` ON `boot_time` (`appliance_id`, `cook_history_session_id`, `boot_count`)"

    /**
     * A snapshot is keyed by its boot, its time since boot and its slot. The cascading foreign key
     * means that deleting a boot_time row deletes its snapshots, and changing its id updates them.
     */
    private const val SQL2: String = "CREATE TABLE IF NOT EXISTS `snapshot` (`boot_time_id` INTEGER NOT NULL, `time_since_boot` REAL NOT NULL, `slot_type` INTEGER NOT NULL, `slot_index` INTEGER NOT NULL, `slot_serial` TEXT, `slot_sku` TEXT, `slot_label` TEXT, `timer_id` INTEGER, `data_type` INTEGER NOT NULL, `data_value` INTEGER NOT NULL, PRIMARY KEY(`boot_time_id`, `time_since_boot`, `slot_type`, `slot_index`), FOREIGN KEY(`boot_time_id`) REFERENCES `boot_time`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"
  }
}
