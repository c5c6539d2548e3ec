/*
 * Declares blocking Room operations on companion_info_table keyed by companion type. Callers can
 * look up one stored companion, delete every row of that type, or insert one row, replacing any
 * row that conflicts on a key.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syrerex.sdk.cloud.BtlePairingController

@Dao
internal interface CompanionInfoDao {
    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM companion_info_table WHERE companion_type = :type")
    fun findByCompanionType(type: BtlePairingController.PairingRequest.CompanionType): CompanionInfoEntity?

    @Query("DELETE FROM companion_info_table WHERE companion_type = :type")
    fun deleteByCompanionType(type: BtlePairingController.PairingRequest.CompanionType)

    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    fun insert(companionInfo: CompanionInfoEntity)
}
