/*
 * Room access to appliance pairing records looked up by BLE address or server id within a
 * companion type, with bulk listing, replacing inserts and deletes.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syrerex.sdk.cloud.BtlePairingController

@Dao
internal interface GalaxyAppliancePairingInfoDao {
  /**
   * Returns the matching row or null; if several rows match, only the first comes back.
   */
  @Query("SELECT * FROM galaxy_appliance_pairing_info WHERE bleAddress = :bleAddress AND companionType = :companionType")
  fun getByBleAddress(
    bleAddress: String,
    companionType: BtlePairingController.PairingRequest.CompanionType
  ): GalaxyAppliancePairingInfoEntity?

  @Query("SELECT * FROM galaxy_appliance_pairing_info WHERE serverId = :serverId AND companionType = :companionType")
  fun getByServerId(
    serverId: String,
    companionType: BtlePairingController.PairingRequest.CompanionType
  ): GalaxyAppliancePairingInfoEntity?

  @Query("SELECT * FROM galaxy_appliance_pairing_info")
  fun getAll(): List<GalaxyAppliancePairingInfoEntity>

  /**
   * REPLACE removes any row that clashes on the primary key or a unique constraint before
   * inserting, so saving again overwrites the row instead of failing.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(pairingInfo: GalaxyAppliancePairingInfoEntity)

  @Query("DELETE FROM galaxy_appliance_pairing_info WHERE bleAddress = :bleAddress")
  fun deleteByBleAddress(bleAddress: String)

  /**
   * Removes only the record for this server id under the given companion type.
   */
  @Query("DELETE FROM galaxy_appliance_pairing_info WHERE serverId = :serverId AND companionType = :companionType")
  fun deleteByServerId(serverId: String, companionType: BtlePairingController.PairingRequest.CompanionType)

  @Query("DELETE FROM galaxy_appliance_pairing_info")
  fun deleteAll()
}
