/*
 * Finds a wireless probe by serial through an appliance scan, connects to it and wraps the
 * connection in a proxy-linked probe, reporting progress as a flow that runs on the IO dispatcher.
 * invoke scans under a timeout, emits Discovered with the probe's BLE address, then hands off to
 * connect. connect checks the advertised connectable flag before calling the connect action and
 * passes the returned address and messaging to the creation use case. Each dependency is resolved
 * through get() only when its step is reached.
 */
package com.syrerex.common.pairing

import org.lighthousegames.logging.logging
import com.syrerex.linking.ConnectProxyLinkedWirelessProbeProgress
import com.syrerex.linking.ConnectProxyLinkedWirelessProbeResult
import com.syrerex.linking.ConnectProxyLinkedWirelessProbeUseCase
import com.syrerex.util.DispatcherProvider
import dagger.Lazy
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.withTimeoutOrNull

class ConnectProxyLinkedWirelessProbeUseCaseImpl(
    private val dispatcherProvider: DispatcherProvider,
    private val scanForAppliancesUseCase: Lazy<ScanForAppliancesUseCase>,
    private val connectToPortableAction: Lazy<ConnectToPortableAction>,
    private val createProxyLinkedWirelessProbeUseCase: Lazy<CreateProxyLinkedWirelessProbeUseCase>,
) : ConnectProxyLinkedWirelessProbeUseCase {
    companion object {
        private val log = logging()
    }

    override suspend fun invoke(serial: String, timeoutMillis: Long): Flow<ConnectProxyLinkedWirelessProbeProgress> =
        flow {
            val logPrefix = "[$serial]"
            val result = try {
                // If the scan exceeds timeoutMillis this yields null, which becomes FailedToScan
                // rather than Timeout.
                withTimeoutOrNull(timeoutMillis) {
                    scan(logPrefix, serial)
                }?.let { scannedPortable ->
                    emit(ConnectProxyLinkedWirelessProbeProgress.Discovered(scannedPortable.bleAddress))
                    // Connection gets the full timeoutMillis again, so a whole run can take up to
                    // about twice that.
                    connect(logPrefix, serial, scannedPortable.sku, scannedPortable, timeoutMillis)
                } ?: ConnectProxyLinkedWirelessProbeResult.FailedToScan
            } catch (e: TimeoutCancellationException) {
                log.w(e) { "$logPrefix Timeout" }
                ConnectProxyLinkedWirelessProbeResult.Timeout
            }

            emit(result)
        }.flowOn(dispatcherProvider.io())

    // Scans until a wireless probe with the given serial is found
    private suspend fun scan(logPrefix: String, serial: String) = scanForAppliancesUseCase.get().invoke()
        .transform {
            // Started and Error only log and scanning carries on, so a probe that never appears
            // ends only by the outer timeout.
            when (it) {
                ScanResult.Started -> log.d { "$logPrefix Started scanning" }

                ScanResult.Error -> log.w { "$logPrefix Encountered error, will timeout if scanning cannot continue" }

                is ScanResult.Success -> {
                    val wirelessProbes = it.devices.filterIsInstance<ScannedPortable>()
                    log.d { "$logPrefix Found ${wirelessProbes.count()} wireless probe(s)" }
                    // Only the first probe with a matching serial is passed on, and first() then
                    // stops collecting the scan.
                    wirelessProbes.firstOrNull { it.serial == serial }?.let { portable -> emit(portable) }
                }
            }
        }
        .first()

    private suspend fun connect(
        logPrefix: String,
        serial: String,
        sku: String,
        scannedPortable: ScannedPortable,
        timeoutMillis: Long,
    ) = when {
        // A probe advertising as not connectable is never sent to the connect action.
        !scannedPortable.isConnectable -> {
            log.e { "$logPrefix Wireless probe is advertising as NOT connectable: $scannedPortable" }
            ConnectProxyLinkedWirelessProbeResult.AdvertisedNotConnectable
        }

        else -> {
            log.i { "$logPrefix Connecting: $scannedPortable" }
            // A null from the connect action is reported as FailedToConnect.
            connectToPortableAction.get().connect(scannedPortable.bleAddress, timeoutMillis)?.let { portable ->
                log.i { "$logPrefix Successfully connected" }
                // The proxy is built with the address from the live connection, not the scanned
                // one.
                ConnectProxyLinkedWirelessProbeResult.Success(
                    createProxyLinkedWirelessProbeUseCase.get().create(
                        serial = serial,
                        sku = sku,
                        bleAddress = portable.address,
                        messaging = portable.messaging,
                    ),
                )
            } ?: run {
                log.e { "$logPrefix Unable to connect" }
                ConnectProxyLinkedWirelessProbeResult.FailedToConnect
            }
        }
    }
}
