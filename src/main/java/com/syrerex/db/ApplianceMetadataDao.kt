/*
 * Declares Room access to the appliance_metadata table, keyed by applianceId. It can observe one
 * row as a Flow, replace or delete a row, and set the was_on_silabs_oob flag alone.
 */
package com.syrerex.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ApplianceMetadataDao {
    /**
     * Emits null while no row has this id, and emits again when the table changes.
     */
    @Query("SELECT * FROM appliance_metadata WHERE applianceId = :applianceId")
    fun observeByApplianceId(applianceId: String): Flow<ApplianceMetadataEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(applianceMetadata: ApplianceMetadataEntity)

    @Query("DELETE FROM appliance_metadata WHERE applianceId = :applianceId")
    suspend fun deleteByApplianceId(applianceId: String)

    @Query("UPDATE appliance_metadata SET was_on_silabs_oob = :wasOnSiLabsOob WHERE applianceId = :applianceId")
    suspend fun updateWasOnSilabsOob(applianceId: String, wasOnSiLabsOob: Boolean)
}
