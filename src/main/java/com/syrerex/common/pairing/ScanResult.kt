/*
 * Scan states: started, failed, or succeeded with the current device list.
 */
package com.syrerex.common.pairing

sealed class ScanResult {
    data object Started : ScanResult()

    data object Error : ScanResult()

    data class Success(val devices: List<ScannedDevice>) : ScanResult()
}
