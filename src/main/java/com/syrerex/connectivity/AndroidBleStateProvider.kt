/*
 * Tracks whether Bluetooth is on. The first value is read from the adapter at construction, and a
 * receiver registered in init updates a StateFlow on every adapter state broadcast.
 * observeAvailable exposes that flow read-only, and isBluetoothEnabled reads it once.
 */
package com.syrerex.connectivity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.syrerex.util.CommonCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether Bluetooth is switched on, read from the adapter and kept current by the adapter's
 * state-change broadcasts. A device without a Bluetooth adapter reports unavailable.
 */
class AndroidBleStateProvider(
    private val context: Context,
    @CommonCoroutineScope private val coroutineScope: CoroutineScope,
) : ResourceStateProvider {

    /**
     * Null when there is no Bluetooth service or adapter; enabledState then starts false.
     */
    private val adapter: BluetoothAdapter? =
        ContextCompat.getSystemService(context, BluetoothManager::class.java)?.adapter

    private val enabledState = MutableStateFlow(adapter?.isEnabled == true)

    init {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing extra reads as ERROR, which is not STATE_ON, so the flow turns false.
                // STATE_TURNING_ON and STATE_TURNING_OFF also count as off.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                enabledState.value = state == BluetoothAdapter.STATE_ON
            }
        }
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
            ContextCompat.RECEIVER_EXPORTED,
        )
    }

    /**
     * asStateFlow hides the mutable type, so callers can read and collect but never set the value.
     */
    override fun observeAvailable(): StateFlow<Boolean> = enabledState.asStateFlow()

    fun isBluetoothEnabled(): Boolean = enabledState.value
}
