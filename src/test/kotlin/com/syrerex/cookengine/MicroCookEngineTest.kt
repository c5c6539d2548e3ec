package com.syrerex.cookengine

import com.syrerex.model.EtaCurve
import com.syrerex.model.Temperature
import com.syrerex.model.WiredProbeTarget
import com.syrerex.sdk.cloud.cookengine.AlarmService
import com.syrerex.sdk.cloud.cookengine.MicroCookEngine
import com.syrerex.sdk.cloud.cookengine.model.EngineReport
import com.syrerex.sdk.cloud.cookengine.model.Instruction
import com.syrerex.sdk.cloud.cookengine.model.MicroCookProgram
import com.syrerex.sdk.cloud.cookengine.model.Notification
import com.syrerex.sdk.cloud.cookengine.model.ProgramState.StateName
import com.syrerex.sdk.cloud.cookengine.model.Prompt
import com.syrerex.sdk.cloud.cookengine.model.Status
import com.syrerex.sdk.cloud.cookengine.model.TemperatureTargetStep
import com.syrerex.util.DefaultDispatcherProvider
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A program waits for the probe target, then for its timer, and reports status with the time left. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MicroCookEngineTest {

    @Test
    fun probeTargetAdvancesToTimedStep() = runBlocking {
        val reports = CopyOnWriteArrayList<EngineReport>()
        val alarms = CopyOnWriteArrayList<Pair<String, Long>>()
        val alarmService = object : AlarmService {
            override suspend fun scheduleAlarm(alarmId: String, relativeMS: Long, prompt: Prompt?) { alarms += alarmId to relativeMS }
            override suspend fun cancelAllAlarms() = alarms.clear()
            override fun setAlarmResponder(alarmResponder: suspend (String) -> Unit) = Unit
        }
        val program = MicroCookProgram(
            UUID.randomUUID(), 3u, EtaCurve.STEAK_2IN.code,
            listOf(Instruction.WaitProbeTemp(TemperatureTargetStep.Above(54.0)), Instruction.WaitDuration(60_000)),
        )
        val scope = CoroutineScope(SupervisorJob())
        val engine = MicroCookEngine(
            "SN00001234", alarmService, scope, DefaultDispatcherProvider(), { reports += it },
            WiredProbeTarget.PROBE_2, "appliance-1", {}, {}, { null }, { program },
        )
        engine.start()
        engine.loadProgram(program)
        engine.startProgram()
        fun statuses() = reports.filterIsInstance<EngineReport.StatusReport>().map { it.status }
        fun await(what: () -> Boolean) { val end = System.currentTimeMillis() + 5_000; while (!what() && System.currentTimeMillis() < end) Thread.sleep(20); assertTrue(what()) }

        engine.reportProbeTemperature(Temperature.fromCelsius(30.0), null)
        await { statuses().any { it.probeTempCelsius == 30.0 } }
        val waiting: Status = statuses().last { it.probeTempCelsius == 30.0 }
        assertEquals(StateName.AwaitingProbeTemp, waiting.programState)
        assertEquals(0, waiting.pc)
        assertEquals(true, waiting.probeRequired)

        engine.reportProbeTemperature(Temperature.fromCelsius(55.0), null)
        await { reports.any { it is EngineReport.NotificationReport } }
        // The reached target moves the counter on; the engine runs the next instruction with the next message.
        engine.reportProbeTemperature(Temperature.fromCelsius(56.0), null)
        await { statuses().any { it.programState == StateName.AwaitingTimer } }
        val reached = reports.filterIsInstance<EngineReport.NotificationReport>().single().notification
        assertEquals(Notification.Kind.CompleteTemperatures, reached.kind)
        assertEquals(55.0, reached.probeCelsius!!, 0.0)
        assertEquals(60_000L, alarms.single().second)
        val timed = statuses().last { it.programState == StateName.AwaitingTimer }
        assertEquals(1, timed.pc)
        assertEquals(60_000L, timed.stepTimeTotalMs)
        assertTrue(timed.stepTimeRemainingMs!! in 55_000L..60_000L)
        scope.cancel()
    }
}
