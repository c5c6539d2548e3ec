/*
 * Reports whether Bluetooth is enabled. On each adapter state-change broadcast the receiver
 * re-reads isAvailable and emits it through stateChanges, which init subscribes into the base
 * class's stateSubject, so the values reach networkStateObservable.
 */
package com.zensaro.sdk.cloud.framework

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import io.reactivex.subjects.PublishSubject

import n.c.k0.c

internal class AndroidBleStateProvider(private val context: Context) :
        BaseNetworkStateProvider() {

    private val bluetoothAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    private val stateChanges: c<Boolean> = PublishSubject.create()

    private val stateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Emits the adapter's live isEnabled value instead of reading the broadcast's extras.
            stateChanges.onNext(isAvailable)
        }
    }

    init {
        stateChanges.f().subscribe(stateSubject)
    }

    /**
     * Falls back to false when there is no BluetoothManager or no adapter, so a missing radio
     * reads as unavailable.
     */
    override val isAvailable: Boolean
        get() = bluetoothAdapter?.isEnabled ?: false

    override fun registerListener() {
        context.registerReceiver(
                stateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
    }

    override fun unregisterListener() {
        context.unregisterReceiver(stateReceiver)
    }
}
