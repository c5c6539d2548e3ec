package com.syrerex.companion.app.ui.grillmode

import androidx.lifecycle.ViewModelProvider
import backend.appliancecloud.ApplianceCloudServer
import backend.appliancecloud.ApplianceSocketServer
import backend.directus.DirectusServer
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.online
import com.syrerex.companion.app.pairGrill
import com.syrerex.companion.app.waitFor
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.companion.app.ui.appliances.grillmode.GrillModeViewModel
import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import com.syrerex.model.TimerTarget
import com.syrerex.model.TimerTargetInfo
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.util.toHexString
import dagger.hilt.android.lifecycle.withCreationCallback
import org.junit.AfterClass
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Controlling a cook from grill mode: a timer set through GrillModeViewModel (as the timer screen
 * calls it) runs on the simulated appliance and shows in the view model; cancelling it resets it on
 * the appliance, and shutting the grill down turns its cook mode off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["backend.keystore", "backend.appliancecloud", "backend.directus", "cook.control"])
class CookControlTest {
    companion object {
        private val applianceId = ByteArray(16) { (0xC0 + it).toByte() }
        private val grill = ApplianceSocketServer(applianceId)
        private val standIns = AppStandIns(DirectusServer(listOf(GetSoftwareVersionQuery())), ApplianceCloudServer().apply { applianceSocket = grill })

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    @Test
    fun aTimerRunsOnTheGrillAndShowsThenTheGrillShutsDown() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        online(activity)
        val id = applianceId.toHexString()
        pairGrill(id, "C0:FF:EE:00:00:04", "Grill 04", "SN-0004")
        waitFor("the socket") { grill.openSockets.takeIf { it == 1 } }
        val model = ViewModelProvider(
            activity.viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras.withCreationCallback<GrillModeViewModel.Factory> { it.create(id) },
        )[GrillModeViewModel::class.java]

        model.setCookMode(CookMode.GRILL, Temperature.fromCelsius(200.0), null, null)
        waitFor("the cook started") { grill.cookMode.takeIf { it == CookMode.GRILL.code } }

        model.setTimer(10 * 60_000, TimerTarget.TIMER_1)
        waitFor("the timer on the grill") { grill.timers[TimerTarget.TIMER_1.slotIndex]?.takeIf { it.first == 600_000 } }
        val timer = waitFor("the timer shown") {
            model.getCookTargetsInfoState().value.filterIsInstance<TimerTargetInfo>().firstOrNull { it.target == TimerTarget.TIMER_1 }
        }
        assertEquals(Duration.ofMinutes(10).toMillis(), timer.durationMs)

        // the timer's cancel button, then the shut-down dialog's confirmation
        model.cancelCooking(id, TimerTarget.TIMER_1)
        waitFor("the timer reset on the grill") { grill.timers.isEmpty().takeIf { it } }
        waitFor("no timer shown") { model.getCookTargetsInfoState().value.none { it is TimerTargetInfo }.takeIf { it } }
        model.shutDownGrill()
        waitFor("the grill off") { grill.cookMode.takeIf { it == CookMode.NONE.code } }
        waitFor("the cook mode shown") { model.getApplianceCavityInfoState().value.cookMode.takeIf { it == CookMode.NONE } }
    }
}
