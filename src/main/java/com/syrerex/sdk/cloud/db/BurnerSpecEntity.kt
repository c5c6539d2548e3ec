/*
 * Defines one burner of an appliance in table burner_spec. The composite key (appliance_id,
 * burner_id) allows one row per burner per appliance, and the non-null burnerType is stored
 * through a converter.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.syrerex.model.BurnerType

/**
 * Room entity representing a burner specification for an appliance.
 */
@Entity(tableName = "burner_spec", primaryKeys = ["appliance_id", "burner_id"])
data class BurnerSpecEntity(
    @ColumnInfo(name = "appliance_id")
    val applianceId: String,
    @ColumnInfo(name = "burner_id")
    val burnerId: Int,
    @ColumnInfo(name = "burner_type")
    val burnerType: BurnerType,
    @ColumnInfo(name = "burner_stops")
    val burnerStops: Int,
) {
    /**
     * The empty companion lets other code declare extension functions on BurnerSpecEntity.
     */
    companion object
}
