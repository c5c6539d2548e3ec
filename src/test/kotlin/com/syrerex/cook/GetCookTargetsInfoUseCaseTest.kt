package com.syrerex.cook

import android.app.Application
import com.syrerex.ApplianceController
import com.syrerex.AppliancePairing
import com.syrerex.ApplianceRepositories
import com.syrerex.ApplianceRepository
import com.syrerex.PairedAppliance
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.common.helpers.LocaleHelper_Factory
import com.syrerex.locale.CountryIsoRepository
import com.syrerex.model.ApplianceCookStatus
import com.syrerex.model.ApplianceModel
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.SessionState
import com.syrerex.model.SmartCookSessionId
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnitHelper_Factory
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimedTargetInfo
import com.syrerex.model.TimerTarget
import com.syrerex.model.TimerTargetInfo
import com.syrerex.model.WiredProbeTarget
import com.syrerex.pairing.GetAppliancePairingBySerialNumber_Factory
import com.syrerex.pairing.GetApplianceRepositoryBySerialNumber_Factory
import com.syrerex.pairing.GetPairedApplianceListUseCase_Factory
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.sdk.cloud.SmartAppliance
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.DefaultDispatcherProvider_Factory
import java.lang.reflect.Proxy
import java.time.Clock
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Cook target infos of a paired appliance whose repository keeps its cook status in a flow
 * (stand-in for the appliance behind the SDK), built through the use case's factory.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetCookTargetsInfoUseCaseTest {

    private inline fun <reified T> standIn(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { self, method, args ->
            when (method.name) {
                "equals" -> self === args[0]
                "hashCode" -> System.identityHashCode(self)
                "toString" -> T::class.java.simpleName
                else -> answer(method.name)
            }
        } as T

    private fun session(target: Any, remaining: Long?, duration: Duration?, elapsed: Long? = null) =
        standIn<ApplianceController.CookSessionStatus> { member ->
            when (member) {
                "getTarget" -> target
                "getState" -> SessionState.ACTIVE
                "getRemainingTime" -> remaining
                "getDuration" -> duration
                "getElapsedTime" -> elapsed
                else -> null
            }
        }

    /** Builds the use case over a paired grill whose cook status carries [sessions]; the first list it emits. */
    private fun cookTargetInfos(vararg sessions: ApplianceController.CookSessionStatus) = runBlocking {
        val cookStatus = standIn<ApplianceController.CookStatus> { if (it == "getProbeTemperature") Temperature(60_000) else null }
        val settings = MutableStateFlow<ApplianceController.ApplianceCookStatus?>(ApplianceCookStatus(cookStatus,
            sessions.toList(), emptyList(), "grill-1", null))
        val appliance = standIn<ApplianceRepository> { member ->
            when (member) {
                "getApplianceId" -> "grill-1"
                "getSettingsState" -> settings
                "observeLimits" -> flowOf(setOf(WiredProbeTarget.PROBE_1, TimedTarget.TIMED_1, TimerTarget.TIMER_1))
                "observeLastSeen" -> flowOf(null)
                else -> null
            }
        }
        ApplianceRepositories.setFactory(object : ApplianceRepositories.Factory {
            override fun create(applianceId: String) = appliance
        })
        ApplianceRepositories.updatePairings(emptySet())
        ApplianceRepositories.updatePairings(setOf(AppliancePairing("grill-1", ApplianceController.ControllerType.PORTABLE,
            "Grill", ApplianceModel.SABER, PairedAppliance("grill-1", "Grill", ApplianceModel.SABER, "SN1", "c1"))))

        val context = RuntimeEnvironment.getApplication()
        val dispatchers = DefaultDispatcherProvider_Factory.newInstance()
        val scope = CoroutineScope(SupervisorJob())
        val bySerial = GetApplianceRepositoryBySerialNumber_Factory.newInstance(dispatchers,
            GetAppliancePairingBySerialNumber_Factory.newInstance(scope, GetPairedApplianceListUseCase_Factory.newInstance(), dispatchers))
        val probeSlots = GetDisplayableProbeSlotsUseCase_Factory.newInstance(context, dispatchers,
            GetCookTargetsUseCase_Factory.newInstance(dispatchers), GetApplianceCapabilitiesUseCase(), bySerial,
            standIn<ApplianceInfoRepository> { null })
        val recipes = standIn<RecipeRepository> { if (it == "observeRecipeSettings") flowOf(emptyList<Any>()) else null }
        val units = TemperatureUnitHelper_Factory.newInstance(standIn<CountryIsoRepository> { MutableStateFlow("US") })
        val useCase = GetCookTargetsInfoUseCase_Factory.newInstance(context, recipes, LocaleHelper_Factory.newInstance(context),
            units, probeSlots, Clock.systemUTC())

        val infos = useCase("grill-1").first()
        scope.cancel()
        infos
    }

    @Test
    fun sessionsBecomeProbeTimedAndTimerInfos() {
        val infos = cookTargetInfos(
            session(WiredProbeTarget.PROBE_1, 600_000L, null),
            session(TimedTarget.TIMED_1, null, null),
            session(TimerTarget.TIMER_1, 90_000L, Duration.ofMinutes(5)),
        )

        // A probe with a reading during an active session is plugged in and has no program.
        val probe = infos[0] as ProbeTargetInfo
        assertEquals(WiredProbeTarget.PROBE_1, probe.target)
        assertEquals(60_000, probe.currentTemp?.milliCelsius)
        assertFalse(probe.isProbeUnplugged)
        assertNull(probe.program)
        assertEquals(600_000L, probe.timeMillis)
        // A timed target with no times reports 0; a timer reports what is left of its duration.
        assertEquals(0L, (infos[1] as TimedTargetInfo).timeMillis)
        val timer = infos[2] as TimerTargetInfo
        assertEquals(90_000L, timer.timeMillis)
        assertEquals(300_000L, timer.durationMs)
    }

    @Test
    fun `a probe session that has just started is not done cooking`() {
        val probe = cookTargetInfos(session(WiredProbeTarget.PROBE_1, 600_000L, null, elapsed = 0L))[0] as ProbeTargetInfo

        // Elapsed time 0 means the session has just started; only COMPLETE makes it done.
        assertFalse(probe.isDoneCooking)
    }

    @Test
    fun `a timer the SDK reports shows the time it has left, not the time gone`() {
        val timer = cookTargetInfos(SmartAppliance.ApplianceSessionStatus(SessionState.ACTIVE, TimerTarget.TIMER_1,
            SmartCookSessionId("grill-1", TimerTarget.TIMER_1, UUID(0, 0), 0u, 1),
            elapsedTimeMs = 210_000L, remainingTimeMs = 90_000L, timerDuration = Duration.ofMinutes(5)))[0] as TimerTargetInfo

        assertEquals(90_000L, timer.timeMillis)
    }
}
