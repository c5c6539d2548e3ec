/*
 * Room data access for stored pairing info rows: a single insert, a lookup and a delete that both
 * match a BLE address together with a companion type, a delete by server id, and a read or clear
 * of the whole table.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.syrerex.sdk.cloud.BtlePairingController

@Dao
internal interface AppliancePairingInfoDao {
    @Insert
    fun insert(pairingInfo: AppliancePairingInfoEntity)

    /**
     * Returns null when no row matches both values; if several rows match, Room returns the first.
     */
    @Query("SELECT * FROM appliance_pairing_info_table where ble_address = :bleAddress AND companion_type = :companionType")
    fun getByBleAddress(
        bleAddress: String,
        companionType: BtlePairingController.PairingRequest.CompanionType,
    ): AppliancePairingInfoEntity?

    @Query("DELETE FROM appliance_pairing_info_table where server_id = :serverId")
    fun deleteByServerId(serverId: String)

    /**
     * Both conditions must hold, so rows for the same address under another companion type are
     * kept.
     */
    @Query("DELETE FROM appliance_pairing_info_table where ble_address = :bleAddress AND companion_type = :companionType")
    fun deleteByBleAddress(
        bleAddress: String,
        companionType: BtlePairingController.PairingRequest.CompanionType,
    )

    @Query("DELETE FROM appliance_pairing_info_table")
    fun deleteAll()

    @Query("SELECT * FROM appliance_pairing_info_table")
    fun getAll(): List<AppliancePairingInfoEntity>
}
