/*
 * Starts, adjusts, replaces and stops timers on the current device's timer cook slots. Each method
 * reads a fresh device snapshot (the first emission of currentDeviceManager's flow), picks a slot
 * and hands the work to juneSdkGateway. Starting or replacing a timer also reports the duration to
 * timerAnalytics after the gateway call returns. No state is kept between calls.
 */
package com.syrerex.connect.repository

import com.syrerex.connect.firebase.analytics.TimerAnalytics
import com.syrerex.connect.models.device.CookSlot
import app.shared.core.domain.CurrentDeviceManager
import com.syrerex.connect.repository.TimerRepository
import app.shared.core.june.gateway.JuneSdkGateway
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

internal class TimerRepositoryImpl(
    private val currentDeviceManager: CurrentDeviceManager,
    private val juneSdkGateway: JuneSdkGateway,
    private val timerAnalytics: TimerAnalytics
) : TimerRepository {

    override suspend fun startTimer(hours: Int, minutes: Int) = coroutineScope {
        val currentDevice = currentDeviceManager.currentDevice().first()
        // Takes the first available slot in list order; when none is free, checkNotNull throws
        // IllegalStateException, and canStartTimer gives the same check beforehand.
        val freeSlot = currentDevice.timerCookSlots.firstOrNull { it.isAvailable }
        checkNotNull(freeSlot) { "We can't start a timer if there is no availabl slots" }
        juneSdkGateway.setTimer(currentDevice, hours, minutes, freeSlot)
        // Runs only if setTimer returns normally, so a failed gateway call records no event.
        sendTimerStartedEvent(currentDevice, hours, minutes)
    }

    override suspend fun canStartTimer(): Boolean {
        val currentDevice = currentDeviceManager.currentDevice().first()
        return currentDevice.timerCookSlots.any { it.isAvailable }
    }

    override suspend fun getCurrentTimers(): List<CookSlot> {
        val currentDevice = currentDeviceManager.currentDevice().first()
        return currentDevice.timerCookSlots
    }

    override suspend fun adjustTimer(
        hours: Int,
        minutes: Int,
        slotIndex: Int
    ): Unit = coroutineScope {
        val currentDevice = currentDeviceManager.currentDevice().first()
        // An index that matches no slot silently does nothing, and no analytics event is sent.
        currentDevice.getTimerCookSlotByIndex(slotIndex)?.let { cookSlot ->
            juneSdkGateway.setTimer(currentDevice, hours, minutes, cookSlot)
        }
    }

    override suspend fun replaceTimer(
        hours: Int,
        minutes: Int,
        slotIndex: Int
    ) {
        val currentDevice = currentDeviceManager.currentDevice().first()
        // Throws NullPointerException when the index matches no slot.
        val cookSlot = currentDevice.getTimerCookSlotByIndex(slotIndex)!!
        // An active session in the slot is stopped first, and stopTimer reads the device again for
        // that call.
        if (cookSlot.cookSession != null) {
            stopTimer(cookSlot)
        }
        juneSdkGateway.setTimer(currentDevice, hours, minutes, cookSlot)
        sendTimerStartedEvent(currentDevice, hours, minutes)
    }

    override suspend fun stopTimer(cookSlot: CookSlot) {
        val currentDevice = currentDeviceManager.currentDevice().first()
        juneSdkGateway.stopTimer(currentDevice, cookSlot)
    }

    private fun sendTimerStartedEvent(
        currentDevice: Device,
        hours: Int,
        minutes: Int
    ) {
        val deviceType = currentDevice.deviceType
        // For example, 1 hour 30 minutes gives 3600 + 1800 = 5400 seconds.
        val timeInSeconds = hours * 60 * 60 + minutes * 60
        timerAnalytics.trackTimerStarted(deviceType, timeInSeconds)
    }

}
