/*
 * Collects the controller's BLE scan results into a collector that reports them to the given
 * ScanningCallback.
 */
package com.syrerex.sdk.cloud

// startScan
internal class BtlePairingControllerStartScanJob(
    private val controller: BtlePairingController,
    private val callback: ScanningCallback
) {

    suspend operator fun invoke() {
        controller.bleScanning.results().collect(BtlePairingControllerStartScanCollector(callback, controller))
    }
}
