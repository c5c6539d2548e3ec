/*
 * Room access to stored companion records, with lookup by companion type and an insert that
 * replaces a conflicting row.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zensaro.sdk.cloud.BtlePairingController

@Dao
interface CompanionInfoDao {
  /**
   * Returns null when no row has this type; if several rows share it, Room returns only the first
   * row.
   */
  @Query("SELECT * FROM companion_info_table WHERE companion_type = :companionType")
  fun getByCompanionType(companionType: BtlePairingController.PairingRequest.CompanionType): CompanionInfoEntity?

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(info: CompanionInfoEntity)
}
