/*
 * Declares the Room queries for the temperature_spec table, from which TemperatureSpecDao_Impl is
 * built: a replacing insert, a lookup by appliance and spec type, and deletes by appliance, by
 * appliance and type, or of every row.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syrerex.model.TemperatureSpecType

@Dao
public interface TemperatureSpecDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public suspend fun insert(entity: TemperatureSpecEntity)

  /**
   * Results come back ordered by spec_id, and an appliance with no matching rows yields an empty
   * list.
   */
  @Query(
      """
            SELECT * FROM temperature_spec
            WHERE appliance_id = :applianceId
            AND spec_type = :specType
            ORDER BY spec_id
        """
  )
  public suspend fun getSpecs(applianceId: String, specType: TemperatureSpecType): List<TemperatureSpecEntity>

  @Query(
      """
            DELETE FROM temperature_spec
            WHERE appliance_id = :applianceId        
        """
  )
  public suspend fun deleteByAppliance(applianceId: String)

  @Query(
      """
            DELETE FROM temperature_spec
            WHERE appliance_id = :applianceId
            AND spec_type = :specType
        """
  )
  public suspend fun deleteByApplianceAndType(applianceId: String, specType: TemperatureSpecType)

  @Query("DELETE FROM temperature_spec")
  public suspend fun deleteAll()
}
