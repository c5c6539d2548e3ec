package com.zensaro.sdk.cloud.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zensaro.sdk.cloud.BtlePairingController
import java.util.UUID

@Entity(tableName = "companion_info")
data class CompanionInfoEntity(
  @PrimaryKey(autoGenerate = true) val id: Long = 0,
  val password: String = generateId(),
  val companionId: String = generateId(),
  val displayName: String,
  val companionType: BtlePairingController.PairingRequest.CompanionType =
    BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
) {
  companion object {
    /**
     * A UUID string without hyphens is 32 hex characters. The password and companionId each get a
     * fresh value per instance.
     */
    private fun generateId() = UUID.randomUUID().toString().replace("-", "")
  }
}
