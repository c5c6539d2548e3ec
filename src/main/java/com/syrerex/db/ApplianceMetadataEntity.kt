/*
 * Defines one appliance_metadata row per applianceId primary key. lastSeen defaults to
 * Instant.now() when the entity is created, and every other field except the id is optional or
 * defaults to false.
 */
package com.syrerex.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrerex.ApplianceRegistrationStatus
import java.time.Instant

@Entity(tableName = "appliance_metadata")
data class ApplianceMetadataEntity(
    @PrimaryKey
    val applianceId: String,
    @ColumnInfo(name = "last_seen")
    val lastSeen: Instant = Instant.now(),
    @ColumnInfo(name = "nux_progress")
    val nuxProgress: String? = null,
    @ColumnInfo(name = "registration_status")
    val registrationStatus: ApplianceRegistrationStatus? = null,
    @ColumnInfo(name = "assembly_sku")
    val assemblySku: String? = null,
    @ColumnInfo(name = "was_on_silabs_oob")
    val wasOnSilabsOob: Boolean = false,
)
