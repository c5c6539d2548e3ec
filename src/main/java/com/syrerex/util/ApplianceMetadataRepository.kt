package com.syrerex.util

import java.time.Instant
import kotlinx.coroutines.flow.Flow

interface ApplianceMetadataRepository {

  /**
   * A null result means there is no metadata for that applianceId.
   */
  suspend fun getMetadata(applianceId: String): ApplianceMetadataEntity?

  fun observeMetadata(applianceId: String): Flow<ApplianceMetadataEntity?>

  suspend fun updateLastSeen(applianceId: String, lastSeen: Instant)
}
