package com.syrerex.sdk.cloud

import com.syrerex.DiscoveredAppliance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Hands the discovered appliances to the callback on the main thread
internal suspend fun notifyScanResults(
    callback: ScanningCallback,
    appliances: List<DiscoveredAppliance>,
) {
  // The caller resumes only after the callback returns on the main thread.
  withContext(Dispatchers.Main) { callback.onDevicesDiscovered(appliances) }
}
