/*
 * Room DAO for appliance details, looked up and deleted by applianceId. replaceAll empties the
 * table and inserts one entity in a single transaction, leaving that entity as the only row.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface ApplianceDetailsDao {
  /**
   * Not suspending, so the query blocks the calling thread until it returns.
   */
  @Query("SELECT * FROM appliance_details_table WHERE applianceId = :applianceId")
  fun getByApplianceId(applianceId: String): ApplianceDetailsEntity?

  @Query("DELETE FROM appliance_details_table WHERE applianceId = :applianceId")
  suspend fun deleteByApplianceId(applianceId: String)

  /**
   * Conflicts are ignored and nothing is returned, so an existing row with the same key stays
   * unchanged and the caller is not told.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  suspend fun insert(entity: ApplianceDetailsEntity)

  @Transaction
  suspend fun replaceAll(applianceDetails: ApplianceDetailsEntity) {
    deleteAll()
    insert(applianceDetails)
  }

  @Query("DELETE FROM appliance_details_table")
  suspend fun deleteAll()
}
