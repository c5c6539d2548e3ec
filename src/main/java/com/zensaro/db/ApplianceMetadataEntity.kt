/*
 * Holds one row per appliance id; lastSeen defaults to construction time and is stored as
 * fractional epoch seconds.
 */
package com.zensaro.db

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.time.Instant

@Entity(tableName = "appliance_metadata")
data class ApplianceMetadataEntity(
    @PrimaryKey val applianceId: String,
    val lastSeen: Instant = Instant.now(),
    val nuxProgress: String? = null,
)
