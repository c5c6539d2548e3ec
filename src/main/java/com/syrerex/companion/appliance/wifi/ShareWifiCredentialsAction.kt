/*
 * Sends a network name and password to one appliance and turns the Wi-Fi status it reports back
 * into a flow of WifiConfigProgress values. The appliance's repository is looked up once. If it is
 * missing, the flow yields ApplianceNotFound. Otherwise it emits SendingCredentials, issues the
 * connect call, then watches the repository's details until a terminal status ends the flow.
 */
package com.syrerex.companion.appliance.wifi

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.RealtimeClock
import com.syrerex.util.toWifiConnectionStatus
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformWhile

class ShareWifiCredentialsAction(
    private val dispatcherProvider: DispatcherProvider,
    private val realtimeClock: RealtimeClock,
) {

    /**
     * The returned flow is cold, so the lookup, the connect call and the watch all start again on
     * each collection.
     */
    operator fun invoke(
        applianceId: String,
        networkSSID: String,
        password: String,
    ): Flow<WifiConfigProgress> {
        logger.info { "[$applianceId] Begin" }
        return ApplianceRepositories.observe(applianceId)
            .take(1)
            .flatMapLatest { repository ->
                if (repository == null) {
                    logger.error { "[$applianceId] Unable to locate appliance pairing record." }
                    flowOf(WifiConfigProgress.ApplianceNotFound)
                } else {
                    // Declared inside the flatMapLatest lambda, so each repository emission starts
                    // with fresh state; take(1) allows only one emission.
                    var hitConnecting = false
                    // Taken when the lambda runs, which is before onStart sends the credentials,
                    // so the time spent in the connect call counts toward the timeout.
                    val start = realtimeClock.now()
                    repository
                        .observeFilter()
                        .transformWhile<_, WifiConfigProgress> { details ->
                            val status = details?.wifiConnectionStatus?.toWifiConnectionStatus()
                            logger.verbose { "[$applianceId] Raw Wi-Fi connection status: $status" }
                            when (status) {
                                null -> true // no data from the device yet

                                // These statuses are dropped without emitting anything, and the
                                // watch keeps running.
                                WifiConnectionStatus.UNKNOWN,
                                WifiConnectionStatus.DISABLED -> true

                                WifiConnectionStatus.CONNECTING -> {
                                    // Once we have reported CONNECTING status we will
                                    // then wait for one of the terminal states.
                                    emit(
                                        WifiConfigProgress.FromAppliance(status)
                                    )
                                    hitConnecting = true
                                    true
                                }

                                WifiConnectionStatus.CONNECTED,
                                WifiConnectionStatus.CONNECTED_NO_INTERNET,
                                WifiConnectionStatus.NETWORK_NOT_FOUND,
                                WifiConnectionStatus.INVALID_PASSWORD,
                                WifiConnectionStatus.UNSUPPORTED_NETWORK_TYPE,
                                WifiConnectionStatus.TIMED_OUT,
                                WifiConnectionStatus.INVALID_PASSWORD_FORMAT -> { // any "terminal" response from the appliance
                                    // A terminal status that arrives before CONNECTING is passed
                                    // on only once the timeout has run out.
                                    if (hitConnecting) {
                                        emit(
                                            WifiConfigProgress.FromAppliance(status)
                                        )
                                        false // stop
                                    } else {
                                        // The timeout is checked only when a terminal status
                                        // arrives. With a 10 s limit, CONNECTED at 4 s is skipped
                                        // and CONNECTED at 11 s ends the flow. If no terminal
                                        // status ever arrives, this check never runs.
                                        if (realtimeClock.now().minus(start) > timeout) {
                                            logger.warn {
                                                "[$applianceId] Timeout waiting for " +
                                                        "appliance to report a CONNECTING status"
                                            }
                                            emit(
                                                WifiConfigProgress.FromAppliance(status)
                                            )
                                            false // stop
                                        } else true
                                    }
                                }
                            }
                        }
                        .onStart {
                            // Emitted before the connect call, so collectors see it even while the
                            // call is still running. The repository is observed only after the
                            // call returns.
                            emit(WifiConfigProgress.SendingCredentials)
                            repository.controller.connectToWifi(networkSSID, password)
                        }
                }
            }
            .flowOn(dispatcherProvider.default)
            .conflate()
            .onEach { progress ->
                logger.info { "[$applianceId] $progress" }
            }
    }

    companion object {
        private val logger = logging()
        /**
         * Ten seconds, measured with realtimeClock from the start time taken before the
         * credentials are sent.
         */
        private val timeout = Duration.ofSeconds(10)
    }
}
