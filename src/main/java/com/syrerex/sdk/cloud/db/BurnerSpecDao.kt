/*
 * Declares suspending Room operations on burner_spec. Insert overwrites on key conflict, the read
 * returns one appliance's burners ordered by burner_id, and the two deletes clear either one
 * appliance or the whole table.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Data Access Object for BurnerSpecEntity.
 */
@Dao
interface BurnerSpecDao {
    /**
     * Inserting a row whose (appliance_id, burner_id) pair already exists replaces it instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: BurnerSpecEntity)

    @Query(
        """
            SELECT * FROM burner_spec
            WHERE appliance_id = :applianceId
            ORDER BY burner_id
        """,
    )
    /**
     * Returns an empty list when the appliance has no rows.
     */
    suspend fun getByDeviceId(applianceId: String): List<BurnerSpecEntity>

    @Query("DELETE FROM burner_spec")
    suspend fun deleteAll()

    @Query(
        """
            DELETE FROM burner_spec
            WHERE appliance_id = :applianceId        
        """,
    )
    /**
     * Removes only that appliance's rows; other appliances are untouched.
     */
    suspend fun deleteByDeviceId(applianceId: String)
}
