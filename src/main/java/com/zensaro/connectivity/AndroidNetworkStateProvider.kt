/*
 * Tracks whether the device has a validated internet connection, which transport the default
 * network uses, and how strong that transport's signal is, exposing each as a StateFlow. A
 * default-network callback registered in init feeds onCapabilitiesUpdated, which writes the
 * connectivity and network-type flows. Signal strength is derived from the network type through
 * flatMapLatest, so each type change cancels the previous signal source and starts a new one.
 * Wi-Fi strength is polled, cellular strength comes from telephony callbacks on a dedicated
 * background handler thread, ethernet is reported as excellent and an unknown type as Unknown.
 */
package com.zensaro.connectivity

import android.content.Context
import android.content.pm.PackageManager.FEATURE_TELEPHONY
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.S
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.telephony.PhoneStateListener
import android.telephony.PhoneStateListener.LISTEN_NONE
import android.telephony.PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.zensaro.util.CommonCoroutineScope
import my.b_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import java.util.concurrent.Executor

class AndroidNetworkStateProvider(
    private val context: Context,
    @CommonCoroutineScope private val coroutineScope: CoroutineScope,
) : ResourceStateProvider, NetworkTypeRepository, NetworkSignalStrengthRepository {

    private val internetConnected = MutableStateFlow(isDefaultNetworkActive())

    private val networkType = MutableStateFlow(NetworkType.UNKNOWN)

    /**
     * Created on first access, which only happens on the cellular path, and then reused by both
     * the API 31+ and legacy listeners.
     */
    private val cellSignalDispatcher: CoroutineDispatcher by lazy {
        val cellSignalThread = HandlerThread(
            "observeCellSignalStrength",
            Process.THREAD_PRIORITY_BACKGROUND,
        )

        cellSignalThread.start()
        Handler(cellSignalThread.looper).asCoroutineDispatcher()
    }

    private val cellSignalExecutor: Executor by lazy {
        // Wraps the same handler-backed dispatcher, so TelephonyCallback events are delivered on
        // the cell signal thread.
        val cellSignalDispatcher = cellSignalDispatcher
        cellSignalDispatcher.asExecutor()
    }

    /**
     * Must stay below the two MutableStateFlow properties: initializers run in declaration order,
     * and onCapabilitiesUpdated writes both flows.
     */
    init {
        val connectivityManager = ContextCompat.getSystemService(
            context,
            ConnectivityManager::class.java,
        )

        if (connectivityManager != null) {
            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities,
                ) {
                    // Every capability change on the default network replaces both the
                    // connectivity flag and the network type.
                    onCapabilitiesUpdated(networkCapabilities)
                }

                override fun onLost(network: Network) {
                    // Losing the default network is treated as having no capabilities, which gives
                    // disconnected and UNKNOWN.
                    onCapabilitiesUpdated(null)
                }
            }
            // Seeds state from the current network before registering, so the flows reflect it
            // without waiting for a callback.
            val currentNetwork = connectivityManager.activeNetwork
            val currentCapabilities = if (currentNetwork != null) {
                connectivityManager.getNetworkCapabilities(currentNetwork)
            } else {
                null
            }
            onCapabilitiesUpdated(currentCapabilities)

            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            // Without a ConnectivityManager, isDefaultNetworkActive also returned false, so
            // availability stays false and the type stays UNKNOWN.
            if (b_2.a.f()) {
                log.d(log.e(), "Unable to obtain ConnectivityManager", null)
            }
        }
    }

    override val availability: StateFlow<Boolean> = internetConnected.asStateFlow()

    override val observeNetworkType: StateFlow<NetworkType> = networkType.asStateFlow()

    /**
     * Must be declared after observeNetworkType, which it reads. For example, a switch from
     * CELLULAR to WIFI cancels the cellular callbackFlow, whose awaitClose unregisters the
     * listener, and starts Wi-Fi polling.
     */
    private val signalStrength = observeNetworkType.flatMapLatest { type ->
        when (type) {
            NetworkType.UNKNOWN -> flowOf(NetworkSignalStrength.Unknown)
            NetworkType.ETHERNET -> flowOf(
                NetworkSignalStrength.Known(
                    null,
                    NetworkSignalLevel.EXCELLENT,
                )
            )

            NetworkType.WIFI -> observeWifiSignalStrength()
            NetworkType.CELLULAR -> observeCellSignalStrength()
        }
    }
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = NetworkSignalStrength.Unknown,
        )
    override val strengthFlow: StateFlow<NetworkSignalStrength>
        get() = signalStrength

    private fun observeCellSignalStrength(): Flow<NetworkSignalStrength> {
        // Devices without telephony hardware get a single Unknown reading, and no listener is
        // registered.
        if (!context.packageManager.hasSystemFeature(FEATURE_TELEPHONY)) {
            return flowOf(NetworkSignalStrength.Unknown)
        }

        val telephonyManager = ContextCompat.getSystemService(
            context,
            TelephonyManager::class.java,
        )

        return if (telephonyManager == null) {
            if (b_2.a.f()) {
                log.d(log.e(), "Unable to obtain TelephonyManager", null)
            }

            flowOf(NetworkSignalStrength.Unknown)
        } else if (SDK_INT >= S) {
            callbackFlow {
                val telephonyCallback = object : TelephonyCallback(),
                    TelephonyCallback.SignalStrengthsListener {
                    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                        // Readings that arrive after the producer scope has closed are dropped
                        // instead of being sent to a closed channel.
                        if (!isActive) {
                            return
                        }

                        // The callback cannot suspend, so each reading is converted and sent from
                        // its own coroutine in the producer scope.
                        launch {
                            val signalStrength = signalStrength.toCellNetworkStrength()
                            if (b_2.a.h()) {
                                log.i(log.e(), "Cellular signal: $signalStrength")
                            }

                            send(signalStrength)
                        }
                    }
                }
                telephonyManager.registerTelephonyCallback(cellSignalExecutor, telephonyCallback)
                if (b_2.a.h()) {
                    log.i(log.e(), "Started cell signal strength listener (API 31+)")
                }

                // Suspends until the collector cancels, which flatMapLatest does on a type change,
                // and then unregisters the callback.
                awaitClose {
                    telephonyManager.unregisterTelephonyCallback(telephonyCallback)
                    if (b_2.a.h()) {
                        log.i(log.e(), "Closed cell signal strength listener (API 31+)")
                    }
                }
            }
        } else {
            @Suppress("DEPRECATION")
            callbackFlow {
                // The listener is created on the cell signal handler thread
                val phoneStateListener = withContext(cellSignalDispatcher) {
                    object : PhoneStateListener() {
                        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                            if (!this@callbackFlow.isActive) {
                                return
                            }

                            this@callbackFlow.launch {
                                val signalStrength = signalStrength.toCellNetworkStrength()
                                if (b_2.a.h()) {
                                    log.i(log.e(), "Cellular signal: $signalStrength")
                                }

                                send(signalStrength)
                            }
                        }
                    }
                }
                telephonyManager.listen(phoneStateListener, LISTEN_SIGNAL_STRENGTHS)
                if (b_2.a.h()) {
                    log.i(log.e(), "Started cell signal strength listener (legacy API)")
                }

                awaitClose {
                    // LISTEN_NONE stops all events for this listener, which is the legacy
                    // counterpart of unregistering.
                    telephonyManager.listen(phoneStateListener, LISTEN_NONE)
                    if (b_2.a.h()) {
                        log.i(log.e(), "Closed cell signal strength listener (legacy API)")
                    }
                }
            }
        }
    }

    private fun onCapabilitiesUpdated(capabilities: NetworkCapabilities?) {
        if (b_2.a.g()) {
            log.g(log.e(), "Current network capabilities: $capabilities")
        }

        // Both capabilities are required. A network that reports INTERNET but has not been
        // validated, such as one behind a captive portal, counts as disconnected.
        internetConnected.value = capabilities != null &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

        // A null capability set maps to UNKNOWN, which in turn makes the signal flow report
        // Unknown.
        networkType.value = capabilities?.toNetworkType()
            ?: NetworkType.UNKNOWN
    }

    /**
     * Used for the initial value of internetConnected before init runs. Returns false when no
     * ConnectivityManager is available.
     */
    fun isDefaultNetworkActive(): Boolean {
        val connectivityManager = ContextCompat.getSystemService(
            context,
            ConnectivityManager::class.java,
        ) ?: return false

        return connectivityManager.isDefaultNetworkActive
    }

    /**
     * Cold flow that starts again each time the type becomes WIFI. Without a WifiManager it emits
     * Unknown once and completes, so the value stays Unknown until the type changes.
     */
    private fun observeWifiSignalStrength(): Flow<NetworkSignalStrength> = flow {
        val wifiManager = ContextCompat.getSystemService(context, WifiManager::class.java)
        if (wifiManager == null) {
            if (b_2.a.f()) {
                log.d(log.e(), "Unable to obtain WifiManager", null)
            }

            emit(NetworkSignalStrength.Unknown)
            return@flow
        }

        // The loop ends when flatMapLatest cancels this flow on a type change.
        while (currentCoroutineContext().isActive) {
            @Suppress("DEPRECATION")
            val wifiInfo = wifiManager.connectionInfo
            // Each pass produces one reading, so at the delay below a stable Wi-Fi connection
            // yields about six readings a minute.
            val wifiSignal = wifiInfo.toWifiNetworkStrength()
            if (b_2.a.h()) {
                log.i(log.e(), "Wi-Fi signal: $wifiSignal")
            }

            emit(wifiSignal)

            // Poll the Wi-Fi signal every 10 seconds
            delay(10_000L)
        }
    }
}
