/*
 * Keeps the latest result of mapCurrentDevice over the gateway's device stream in a replaying
 * shared flow that observers read.
 */
package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.util.extensions.mapCurrentDevice

import com.syrerex.connect.data.Preferences
import com.syrerex.connect.data.junesdk.JuneSdkGateway

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class CurrentDeviceManagerImpl(
    applicationScope: CoroutineScope,
    ioDispatcher: CoroutineDispatcher,
    private val juneSdkGateway: JuneSdkGateway,
    private val preferences: Preferences
) : CurrentDeviceManager {
    /**
     * Replay of one gives each new collector the latest value; before the first emission it
     * receives nothing, and null is a valid value.
     */
    private val currentDevice = MutableSharedFlow<Device?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        // Collection starts at construction and lasts as long as applicationScope.
        applicationScope.launch(ioDispatcher) {
            juneSdkGateway.getDevices()
                .mapCurrentDevice(preferences)
                .collect {
                    // With DROP_OLDEST, tryEmit never fails; slow collectors can miss intermediate
                    // values.
                    currentDevice.tryEmit(it)
                }
        }
    }

    /**
     * Every observer shares this one flow.
     */
    override fun observe(): Flow<Device?> = currentDevice
}
