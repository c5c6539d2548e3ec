/*
 * Declares a suspendable alarm contract: schedule by id with a relative delay, cancel all alarms,
 * and register a responder.
 */
package com.syrerex.sdk.cloud.cookengine

import org.lighthousegames.logging.logging
import com.syrerex.sdk.cloud.cookengine.model.Prompt

internal val log = logging()

interface AlarmService {

    suspend fun scheduleAlarm(alarmId: String, relativeMS: Long, prompt: Prompt?)

    suspend fun cancelAllAlarms()

    fun setAlarmResponder(alarmResponder: suspend (String) -> Unit)

}
