package com.syrerex.linking

import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * A wireless probe reached through a proxy appliance. Once [start]ed it follows the probe's
 * connection state and raw readings and reads its firmware version; [statusFlow] reports them
 * together. [dispose] stops following the probe and forgets its BLE connection.
 */
class ProxyLinkedWirelessProbe(
    val address: String,
    private val dispatcherProvider: DispatcherProvider,
    val serial: String,
    val sku: String,
    private val connectionStatus: Flow<Boolean>,
    private val readings: Flow<IncomingRawWirelessProbeReading>,
    private val readFirmwareVersion: suspend () -> String,
    private val forgetConnection: () -> Unit,
) {
    /**
     * The firmware revision is empty until it has been read, and the reading is empty until the
     * first one arrives.
     */
    class Status(
        val serial: String,
        val sku: String,
        val firmwareRevision: String,
        val isConnected: Boolean,
        val temperatureReadingStruct: ByteArray,
    )

    private val isConnected = MutableStateFlow(false)
    private val firmwareRevision = MutableStateFlow("")
    private val latestReading = MutableStateFlow(ByteArray(0))
    private var job: Job? = null

    val statusFlow: Flow<Status> = combine(isConnected, firmwareRevision, latestReading) { connected, revision, reading ->
        Status(serial, sku, revision, connected, reading)
    }

    /** Follows the probe in [scope] until [dispose] or until the scope ends. */
    fun start(scope: CoroutineScope) {
        job?.cancel()
        job = scope.launch(dispatcherProvider.io()) {
            launch { connectionStatus.collect { isConnected.value = it } }
            launch { readings.collect { latestReading.value = it.getBytes() } }
            launch { firmwareRevision.value = readFirmwareVersion() }
        }
    }

    fun dispose() {
        job?.cancel()
        job = null
        forgetConnection()
    }

    override fun toString(): String = "ProxyLinkedWirelessProbe(serial=$serial, sku=$sku, address=$address)"
}
