/*
 * Keeps pending alarms in a map keyed by id, each with an absolute epoch-millisecond deadline, and
 * passes the id to the registered responder once that deadline has passed. Every schedule or
 * cancel runs checkAlarms, which fires the due alarms and then launches one timer coroutine in the
 * given scope. That coroutine sleeps until the earliest deadline and then checks again. The mutex
 * guards the map, and the responder is called outside the lock.
 */
package com.syrerex.sdk.cloud.cookengine

import com.syrerex.sdk.cloud.cookengine.model.Prompt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock

class AndroidAlarmService(
    private val scope: CoroutineScope
) : AlarmService {

    /**
     * deadlineMs is absolute: scheduling with relativeMS 5000 when the clock reads 1000 stores
     * 6000.
     */
    data class Alarm(val alarmId: String, val deadlineMs: Long, val prompt: Prompt?)

    private val mutex = Mutex()
    private val alarms = HashMap<String, Alarm>()
    private var alarmResponder: (suspend (String) -> Unit)? = null

    // Replacing the timer cancels the previously scheduled one
    private var timerJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    fun currentTimeMs(): Long {
        return Clock.System.now().toEpochMilliseconds()
    }

    private suspend fun checkAlarms() {
        firePastAlarms()
        scheduleTimerForNextAlarm()
    }

    private suspend fun firePastAlarms() {
        val now = currentTimeMs()
        val fireAlarms = mutex.withLock {
            // A deadline equal to now counts as due, so a relativeMS of zero or less fires during
            // the scheduleAlarm call itself.
            alarms.filter { (_, alarm) ->
                alarm.deadlineMs <= now
            }.values
        }

        fireAlarms.forEach { alarm ->
            val removed = mutex.withLock {
                (alarms[alarm.alarmId] === alarm).also { if (it) alarms.remove(alarm.alarmId) }
            }
            if (removed) {
                alarmResponder?.invoke(alarm.alarmId)
            }
        }
    }

    private fun scheduleTimerForNextAlarm() {
        timerJob = scope.launch {
            // When the map is empty the coroutine ends at once and leaves no pending wait.
            val nextAlarm = mutex.withLock { alarms.values.minByOrNull { it.deadlineMs } } ?: return@launch
            val delayMs = nextAlarm.deadlineMs - currentTimeMs()
            delay(delayMs)
            if (isActive) {
                checkAlarms()
            }
        }
    }

    override suspend fun scheduleAlarm(alarmId: String, relativeMS: Long, prompt: Prompt?) {
        log.d { "scheduleAlarm: $alarmId relativeMs:$relativeMS prompt:$prompt" }
        // Removing any earlier alarm with this id keeps at most one alarm per id.
        cancelAlarm(alarmId)
        val alarm = Alarm(
            alarmId,
            currentTimeMs() + relativeMS,
            prompt
        )
        mutex.withLock {
            alarms[alarmId] = alarm
        }
        checkAlarms()
    }

    override suspend fun cancelAllAlarms() {
        mutex.withLock {
            alarms.clear()
        }
        // The setter cancels the running timer coroutine when this is set to null.
        timerJob = null
    }

    override fun setAlarmResponder(alarmResponder: suspend (String) -> Unit) {
        this.alarmResponder = alarmResponder
    }

    suspend fun cancelAlarm(alarmId: String) {
        mutex.withLock {
            alarms.remove(alarmId)
        }
        checkAlarms()
        scheduleTimerForNextAlarm()
    }
}
