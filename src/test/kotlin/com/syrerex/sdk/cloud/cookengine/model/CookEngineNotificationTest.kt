/*
 * Checks that a MachineState running a MicroCookProgram turns a temperature target into a
 * Notification carrying its engine, plan and probe reading. That notification then yields a
 * trigger event whose PromptEventNotification exists only once an applianceId is set. A
 * MachineState without a program gives null for both the temperature and the finished
 * notification.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.syrerex.sdk.cloud.cookengine.model

import com.syrerex.model.Temperature
import com.syrerex.model.WiredProbeTarget
import com.syrerex.notifications.NotificationCookTarget
import com.syrerex.notifications.PromptEventNotification
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A cook engine temperature alarm becomes a notification and then a prompt event for an appliance. */
class CookEngineNotificationTest {

    @Test
    fun temperatureAlarmBecomesPromptEventOnceApplianceIsKnown() {
        val programId = UUID.randomUUID()
        val target = TemperatureTargetStep.Below(63.0)
        // The probe reads 63.5, which is above the Below(63.0) target; plan id 7u must reach both
        // the notification and the prompt.
        val state = MachineState(program = MicroCookProgram(programId, 7u, 0), currentProbeTemp = 63.5)

        val notification = state.createTemperatureNotification(target, Notification.Kind.CompleteTemperatures, "alarm-1")!!
        assertEquals(state.machineId, notification.engineId)
        assertEquals(7u, notification.planId)
        assertEquals(63.5, notification.probeCelsius!!, 0.0)
        assertEquals("alarm-1", notification.localNotificationId)

        val probeTemp = Temperature.fromCelsius(63.5)
        val event = notification.createTriggerEvent(null, target, WiredProbeTarget.PROBE_2, probeTemp)!!
        // No applianceId has been set yet, so the event holds no notification.
        assertNull(event.notification)

        event.applianceId = "appliance-1"
        val prompt = event.notification as PromptEventNotification.PromptEvent
        assertEquals("appliance-1", prompt.applianceId)
        assertEquals(programId, prompt.recipeId)
        assertEquals(7u, prompt.planId)
        assertEquals(-1, prompt.promptId)
        // PROBE_2 appears as WiredProbe(1), an index one lower than the probe's number.
        assertEquals(NotificationCookTarget.WiredProbe(1), prompt.cookTarget)
    }

    @Test
    fun machineWithoutProgramGivesNoNotification() {
        assertNull(MachineState().createTemperatureNotification(TemperatureTargetStep.Below(63.0), Notification.Kind.CompleteTemperatures, "alarm-1"))
        assertNull(MachineState().createFinishedNotification(null))
    }
}
