/*
 * States of a scan: Started first, then a Success list or an Error for each scanner update.
 */
package com.zensaro.companion.pairing.ble.scanning

sealed class ScanResult {
    object Started : ScanResult()
    data class Success(val appliances: List<ScannedAppliance>) : ScanResult()
    object Error : ScanResult()
}
