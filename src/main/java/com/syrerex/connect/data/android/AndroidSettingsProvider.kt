/*
 * Turns Android system state into flows for the platform settings interface. Location and
 * Bluetooth each get a callbackFlow that first emits the current state, then registers a broadcast
 * receiver for change broadcasts and unregisters it when the collector stops. Location permission
 * is held in a MutableStateFlow seeded from a permission check at construction and only raised to
 * true by setLocationPermissionEnabled.
 */
package com.syrerex.connect.data.android

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.syrerex.connect.data.BluetoothState
import com.syrerex.connect.data.LocationState
import com.syrerex.connect.data.PlatformSettingsProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

class AndroidSettingsProvider(private val context: Context) : PlatformSettingsProvider {
    private val locationManager: LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * The permission is checked once, when the provider is created, and is not rechecked later;
     * only setLocationPermissionEnabled changes the value, and only to true.
     */
    private val stateFlow = MutableStateFlow(
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    )

    private val isLocationEnabled: Boolean
        get() {
            // From API 28 the manager's own switch is used; older versions count location as on
            // when either the GPS or the network provider is enabled.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                locationManager.isLocationEnabled
            } else {
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            }
        }

    // A new flow, with its own receiver, on every access
    override val locationState: Flow<LocationState>
        get() = callbackFlow {
            // Emitting the current state first gives a collector a value at once, without waiting
            // for a broadcast.
            trySendBlocking(
                if (isLocationEnabled) {
                    LocationState.ON
                } else {
                    LocationState.OFF
                }
            )

            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // The receiver rereads the location setting instead of the intent contents, so
                    // repeated provider broadcasts can emit the same state more than once.
                    if (isLocationEnabled) {
                        Timber.d("location is now enabled")

                        trySendBlocking(LocationState.ON)
                    } else {
                        Timber.d("location is now disabled")

                        trySendBlocking(LocationState.OFF)
                    }
                }
            }

            val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)

            context.registerReceiver(receiver, filter)

            Timber.d("registered receiver for location state updates")

            // awaitClose keeps the flow open until the collector cancels, then unregisters the
            // receiver; a callbackFlow block that returns without it fails with
            // IllegalStateException.
            awaitClose {
                context.unregisterReceiver(receiver)

                Timber.d("unregistered receiver for location state updates")
            }
        }

    /**
     * The same StateFlow is returned on every access; because it drops equal values, setting true
     * again does not re-emit.
     */
    override val isLocationPermissionEnabled: Flow<Boolean>
        get() = stateFlow

    override val bluetoothState: Flow<BluetoothState>
        get() = callbackFlow {
            // A device without Bluetooth has no default adapter (null), which is reported as OFF.
            val defaultAdapter = BluetoothAdapter.getDefaultAdapter()

            trySendBlocking(
                if (defaultAdapter != null && defaultAdapter.isEnabled) {
                    BluetoothState.ON
                } else {
                    BluetoothState.OFF
                }
            )

            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // A missing extras bundle gives null and a missing EXTRA_STATE gives
                    // Int.MIN_VALUE; neither matches, so nothing is sent. The turning-on and
                    // turning-off states are ignored the same way.
                    when (intent?.extras?.getInt(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)) {
                        BluetoothAdapter.STATE_OFF -> trySendBlocking(BluetoothState.OFF)
                        BluetoothAdapter.STATE_ON -> trySendBlocking(BluetoothState.ON)
                    }
                }
            }

            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)

            context.registerReceiver(receiver, filter)

            Timber.d("registered receiver for bluetooth state updates")

            awaitClose {
                context.unregisterReceiver(receiver)

                Timber.d("unregistered receiver for bluetooth state updates")
            }
        }

    /**
     * Sets the flag without checking the permission, and collectors of isLocationPermissionEnabled
     * see true from then on.
     */
    override fun setLocationPermissionEnabled() {
        stateFlow.value = true
    }
}
