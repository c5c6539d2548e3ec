package com.syrerex.connect.repository

import com.syrerex.connect.models.device.CookSlot

/**
 * The timers of the current grill: start one in a free timer slot, adjust or replace the one in a
 * slot, stop one, and list them.
 */
interface TimerRepository {
    suspend fun startTimer(hours: Int, minutes: Int)

    suspend fun canStartTimer(): Boolean

    suspend fun getCurrentTimers(): List<CookSlot>

    suspend fun adjustTimer(hours: Int, minutes: Int, slotIndex: Int)

    suspend fun replaceTimer(hours: Int, minutes: Int, slotIndex: Int)

    suspend fun stopTimer(cookSlot: CookSlot)
}
