/*
 * Declares the Room data-access operations for cook engine snapshots: each one stores, reads or
 * deletes rows keyed by appliance id, and one delete also narrows the match by cook target.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syrerex.model.CookTarget

@Dao
internal interface CookEngineSnapshotDao {

    /**
     * A new row whose key matches an existing row replaces that row rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: CookEngineSnapshotEntity)

    @Query("SELECT * FROM cook_engine_snapshots WHERE appliance_id = :applianceId")
    suspend fun getByApplianceId(applianceId: String): List<CookEngineSnapshotEntity>

    @Query("DELETE FROM cook_engine_snapshots WHERE appliance_id = :applianceId")
    fun deleteByApplianceId(applianceId: String)

    @Query("DELETE FROM cook_engine_snapshots WHERE appliance_id = :applianceId AND cook_target = :target")
    suspend fun deleteByApplianceIdAndTarget(applianceId: String, target: CookTarget)
}
