package com.syrerex.util

import java.time.Instant
import kotlinx.coroutines.flow.Flow

interface ApplianceMetadataRepository {

  /**
   * Removes the stored metadata row of that applianceId.
   */
  suspend fun getMetadata(applianceId: String)

  /**
   * The appliance's last-seen time; null while there is no row.
   */
  fun observeMetadata(applianceId: String): Flow<Instant?>

  suspend fun updateLastSeen(applianceId: String, lastSeen: Instant)
}
