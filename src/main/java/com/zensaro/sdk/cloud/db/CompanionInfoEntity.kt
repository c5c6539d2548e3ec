/*
 * Defines the Room row for a companion, filling in a random password and companion id whenever the
 * caller does not supply them.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.zensaro.sdk.cloud.BtlePairingController
import java.util.UUID

/**
 * A companion id may repeat across types, but each id and type pair is unique, so a REPLACE insert
 * with an existing pair overwrites that row.
 */
@Entity(
  tableName = "companion_info_table",
  indices = [Index(value = ["companion_id", "companion_type"], unique = true)]
)
data class CompanionInfoEntity(
  @PrimaryKey(autoGenerate = true) val id: Long = 0,
  val password: String = generateId(),
  @ColumnInfo(name = "companion_id") val companionId: String = generateId(),
  @ColumnInfo(name = "display_name") val displayName: String,
  @ColumnInfo(name = "companion_type") val companionType: BtlePairingController.PairingRequest.CompanionType =
    BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
) {
  companion object {
    /**
     * Produces a random UUID with its four hyphens removed, leaving 32 hex characters.
     */
    private fun generateId() = UUID.randomUUID().toString().replace("-", "")
  }
}
