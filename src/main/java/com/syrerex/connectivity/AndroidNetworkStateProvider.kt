/*
 * Tracks the device's default network, publishing whether it has validated Internet access and
 * what type it is, along with a signal strength derived from that type. Both states are seeded
 * from the active network's capabilities during construction and then rewritten by a
 * default-network callback through updateNetworkState. Signal strength switches on the current
 * type: Unknown and Ethernet map to fixed values, Wi-Fi is polled, and cellular uses telephony
 * callbacks delivered on a lazily started handler thread. The signal-strength state flow starts
 * eagerly in the injected scope, so observation begins as soon as an instance is built.
 */
package com.syrerex.connectivity

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import org.lighthousegames.logging.logging
import com.syrerex.connectivity.toNetworkType as networkTypeFrom
import com.syrerex.util.CommonCoroutineScope
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private val log = logging()

class AndroidNetworkStateProvider(
    private val context: Context,
    @CommonCoroutineScope private val coroutineScope: CoroutineScope,
) : ResourceStateProvider, NetworkTypeRepository, NetworkSignalStrengthRepository {

    // Lazy, so the handler thread is only created the first time a cellular network is observed.
    // The executor below wraps this same dispatcher, so both telephony API paths deliver on one
    // thread.
    private val cellDispatcherLazy = lazy { createCellDispatcher() }

    private val cellExecutorLazy = lazy { createCellExecutor() }

    /** Internal mutable flow of current connected status */
    private val connectedState: MutableStateFlow<Boolean>

    /** Internal mutable flow of current network type */
    private val networkTypeState: MutableStateFlow<NetworkType>

    // This init must assign both state flows before the property initializers below it run,
    // because those initializers read connectedState and networkTypeState in declaration order.
    init {
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        // When the manager is null, both states still get values (false and UNKNOWN), but no
        // callback is registered, so they never change afterwards.
        if (connectivityManager == null) {
            log.e { "Unable to obtain ConnectivityManager" }
        }

        // Initialize current connected status
        val initialCapabilities = getActiveCapabilities(connectivityManager)
        log.d { "Current network capabilities: $initialCapabilities" }
        // Null capabilities, such as when there is no active network, give false here.
        connectedState = MutableStateFlow(initialCapabilities.hasInternetAndValidated())

        // Initialize current network type status
        networkTypeState = MutableStateFlow(initialCapabilities.toNetworkType())

        // Register a network callback to track network type and connected status
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            // Fires for the current default network whenever its capabilities change, including
            // when a different network becomes the default.
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities,
            ) {
                updateNetworkState(networkCapabilities)
            }

            // Losing the default network marks the device disconnected with type UNKNOWN, which in
            // turn switches the signal strength to Unknown.
            override fun onLost(network: Network) {
                updateNetworkState(null)
            }
        }
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
    }

    private val availableFlow = connectedState.asStateFlow()

    private val networkTypeFlow = networkTypeState.asStateFlow()

    override fun observeAvailable(): StateFlow<Boolean> {
        return availableFlow
    }

    override fun observeNetworkType(): StateFlow<NetworkType> {
        return networkTypeFlow
    }

    // flatMapLatest cancels the previous inner flow when the type changes. For example, going from
    // WIFI to CELLULAR stops the Wi-Fi polling loop and starts the telephony listener.
    private val rawSignalStrengthFlow = observeNetworkType().flatMapLatest { networkType ->
        when (networkType) {
            // An unknown network has no signal strength, ethernet is always excellent
            NetworkType.UNKNOWN -> flowOf(NetworkSignalStrength.Unknown)
            NetworkType.ETHERNET -> flowOf(NetworkSignalStrength.Known(null, NetworkSignalLevel.EXCELLENT))

            // For Wifi and Cellular networks, observe the signal strength
            NetworkType.WIFI -> observeWifiSignalStrength()
            NetworkType.CELLULAR -> observeCellSignalStrength()
        }
    }

    // Eagerly starts collecting in coroutineScope at construction and keeps collecting for as long
    // as that scope lives. Readers see Unknown until the first inner value arrives.
    private val signalStrengthFlow: StateFlow<NetworkSignalStrength> = rawSignalStrengthFlow.stateIn(
        scope = coroutineScope,
        started = SharingStarted.Eagerly,
        initialValue = NetworkSignalStrength.Unknown,
    )

    /** Signal strength changes, skipping known values whose level did not change */
    private val signalStrengthChanges: Flow<NetworkSignalStrength> = rawSignalStrengthFlow.distinctUntilChanged { old, new ->
        old is NetworkSignalStrength.Known &&
                new is NetworkSignalStrength.Known &&
                old.level == new.level
    }

    override val signalStrength: StateFlow<NetworkSignalStrength> get() = signalStrengthFlow

    companion object {

        /**
         * Return the active network capabilities from the given connectivity manager.
         */
        private fun getActiveCapabilities(connectivityManager: ConnectivityManager?): NetworkCapabilities? {
            // Any missing link (manager, active network, or its capabilities) yields null, which
            // the helpers below treat as disconnected and UNKNOWN.
            if (connectivityManager == null) return null

            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork == null) return null

            return connectivityManager.getNetworkCapabilities(activeNetwork)
        }

        /**
         * Determine whether the given network capabilities indicate that there is Internet
         * connectivity and the connection has been internet-validated.
         */
        private fun NetworkCapabilities?.hasInternetAndValidated(): Boolean {
            // Both capabilities are required. A network reporting INTERNET without VALIDATED
            // counts as not connected.
            return this != null &&
                    hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }

        /**
         * Return network type information from the given network capabilities.
         */
        private fun NetworkCapabilities?.toNetworkType(): NetworkType {
            // The import alias points at the package-level conversion rather than this same-named
            // extension. A null receiver, or a null result from that conversion, becomes UNKNOWN.
            return this?.networkTypeFrom() ?: NetworkType.UNKNOWN
        }

    }

    /**
     * Create a dispatcher backed by a dedicated handler thread.
     */
    private fun createCellDispatcher(): CoroutineDispatcher {
        // The thread must be started before its looper is read to build the Handler.
        val thread = HandlerThread("observeCellSignalStrength", Thread.MAX_PRIORITY)
        thread.start()
        return Handler(thread.looper).asCoroutineDispatcher()
    }

    /**
     * Convert the cell dispatcher into an executor for use with new Android APIs.
     */
    private fun createCellExecutor(): Executor {
        // Executing on this executor posts onto the same handler thread as cellDispatcher.
        return cellDispatcher.asExecutor()
    }

    /**
     * The handler dispatcher used to deliver observeCellSignalStrength() events.
     */
    private val cellDispatcher: CoroutineDispatcher
        get() = cellDispatcherLazy.value

    /**
     * The handler executor used to deliver observeCellSignalStrength() events.
     */
    private val cellExecutor: Executor
        get() = cellExecutorLazy.value

    // Each collection registers its own listener and removes it when the collection is cancelled.
    private fun observeCellSignalStrength(): Flow<NetworkSignalStrength> {
        // If the device doesn't have telephony capabilities, there is no signal strength
        val deviceHasTelephony = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        // Returns a single Unknown value, which flatMapLatest keeps until the network type
        // changes.
        if (!deviceHasTelephony) return flowOf(NetworkSignalStrength.Unknown)

        // Obtain an instance of TelephonyManager
        val telephonyManager = ContextCompat.getSystemService(context, TelephonyManager::class.java)
        if (telephonyManager == null) {
            log.e { "Unable to obtain TelephonyManager" }
            return flowOf(NetworkSignalStrength.Unknown)
        }

        // Use the appropriate listener based on the API level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Implementation for Android API 31+
            return callbackFlow {
                // Callbacks arrive on cellExecutor's thread. Because send suspends, each one
                // launches into the producer scope, and the isActive check skips callbacks that
                // arrive after the flow has closed.
                val listener = object : TelephonyCallback(), TelephonyCallback.SignalStrengthsListener {
                    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                        if (isActive) {
                            launch {
                                val networkSignalStrength = signalStrength.toCellSignalStrength()
                                log.v { "Cellular signal: $networkSignalStrength" }
                                send(networkSignalStrength)
                            }
                        }
                    }
                }

                // Registering with cellExecutor is what makes callbacks run on the dedicated
                // handler thread.
                telephonyManager.registerTelephonyCallback(cellExecutor, listener)
                log.v { "Started cell signal strength listener (API 31+)" }
                // Suspends the producer until the collector cancels, for example on a network type
                // switch, then unregisters the listener.
                awaitClose {
                    telephonyManager.unregisterTelephonyCallback(listener)
                    log.v { "Closed cell signal strength listener (API 31+)" }
                }
            }
        } else {
            // Implementation for Android API 30 and below
            @Suppress("DEPRECATION")
            return callbackFlow {
                // The listener is created on the handler thread so its callbacks are delivered there
                val listener = withContext(cellDispatcher) {
                    object : PhoneStateListener() {
                        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                            // The explicit labels refer to the producer scope, because this code
                            // sits inside the listener object.
                            if (this@callbackFlow.isActive) {
                                this@callbackFlow.launch {
                                    val networkSignalStrength = signalStrength.toCellSignalStrength()
                                    log.v { "Cellular signal: $networkSignalStrength" }
                                    send(networkSignalStrength)
                                }
                            }
                        }
                    }
                }

                // Listening starts only after the listener exists on the handler thread. The
                // LISTEN_NONE call in awaitClose stops it again.
                telephonyManager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
                log.v { "Started cell signal strength listener (legacy API)" }
                awaitClose {
                    telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE)
                    log.v { "Closed cell signal strength listener (legacy API)" }
                }
            }
        }
    }

    /**
     * Observe the signal strength of the current Wi-Fi connection.
     */
    private fun observeWifiSignalStrength(): Flow<NetworkSignalStrength> = flow {
        // A cold flow, so each collector runs its own polling loop.
        val wifiManager = ContextCompat.getSystemService(context, WifiManager::class.java)
        if (wifiManager != null) {
            // The loop ends when the collector cancels, either through this check or through delay
            // throwing on cancellation. The connection info is sampled every 10000 ms.
            while (currentCoroutineContext().isActive) {
                val wifiInfo = wifiManager.connectionInfo
                val networkSignalStrength = wifiInfo.toWifiSignalStrength()
                log.v { "Wi-Fi signal: $networkSignalStrength" }
                emit(networkSignalStrength)
                delay(10000L)
            }

        } else {
            log.e { "Unable to obtain WifiManager" }
            // Emits once and then completes, leaving Unknown in place until the network type
            // changes.
            emit(NetworkSignalStrength.Unknown)
        }

    }

    /**
     * Update the network state for the given network capabilities.
     */
    private fun updateNetworkState(capabilities: NetworkCapabilities?) {
        // Runs on the thread the ConnectivityManager callback arrives on. Both fields are
        // recomputed from the same capabilities, so a null value always sets false and UNKNOWN
        // together.
        log.d { "Current network capabilities: $capabilities" }
        connectedState.value = capabilities.hasInternetAndValidated()
        networkTypeState.value = capabilities.toNetworkType()
    }

}
