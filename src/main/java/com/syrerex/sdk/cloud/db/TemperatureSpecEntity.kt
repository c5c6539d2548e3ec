/*
 * A Room table row holding one appliance's temperature range, default and step for one spec.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.Entity
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureSpecType

/**
 * The composite key allows one row per appliance, spec type and spec id, so saving the same triple
 * again conflicts.
 */
@Entity(primaryKeys = ["applianceId", "specType", "specId"])
data class TemperatureSpecEntity(
    val applianceId: String,

    val specType: TemperatureSpecType,
    val specId: Int,

    val minTemperature: Temperature,
    val maxTemperature: Temperature,
    val defaultTemperature: Temperature,
    val step: Int
)
