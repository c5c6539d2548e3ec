package com.syrerex.companion.app.ui.probes

import androidx.lifecycle.ViewModelProvider
import backend.appliancecloud.ApplianceCloudServer
import backend.appliancecloud.ApplianceSocketServer
import backend.directus.DirectusServer
import com.syrerex.ApplianceRepositories
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.online
import com.syrerex.companion.app.pairGrill
import com.syrerex.companion.app.waitFor
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.companion.app.ui.appliances.grillmode.GrillModeViewModel
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.Temperature
import com.syrerex.model.WiredProbeTarget
import com.syrerex.model.valueIn
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.util.toHexString
import dagger.hilt.android.lifecycle.withCreationCallback
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A probe the grill reports: a wired probe plugged into the simulated appliance's first slot shows
 * in grill mode as that probe slot's cook target, and its temperature as the slot's graph.
 * (Linking wireless probes waits for the appliance's BLE session, which does not run here.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["backend.keystore", "backend.appliancecloud", "backend.directus", "cook.probes"])
class WiredProbeTest {
    companion object {
        private val applianceId = ByteArray(16) { (0xE0 + it).toByte() }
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
    fun aProbePluggedIntoTheGrillShowsWithItsTemperature() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        online(activity)
        val id = applianceId.toHexString()
        pairGrill(id, "C0:FF:EE:00:00:06", "Grill 06", "SN-0006")
        waitFor("the socket") { grill.openSockets.takeIf { it == 1 } }
        val model = ViewModelProvider(
            activity.viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras.withCreationCallback<GrillModeViewModel.Factory> { it.create(id) },
        )[GrillModeViewModel::class.java]

        // the grill's capabilities (two wired probe slots, a grill), as its BLE session would have fetched them
        grill.capabilities = byteArrayOf(0x01, 1, 2, 0x0c, 1, 2)
        grill.reportCapabilities()
        waitFor("the capabilities") { ApplianceRepositories.getRepository(id)?.controller?.capabilities?.wiredProbeCount }
        grill.probeAt(WiredProbeTarget.PROBE_1.slotIndex, 550)
        val probe = waitFor("the probe shown") {
            model.getCookTargetsInfoState().value.filterIsInstance<ProbeTargetInfo>().firstOrNull { it.target == WiredProbeTarget.PROBE_1 }
        }
        assertEquals(1, probe.slot.slotNumber)
        val graph = waitFor("the probe's graph") { model.getGrillModeInstructionsState().value.probeTargetChartData.firstOrNull() }
        assertEquals(WiredProbeTarget.PROBE_1, graph.slot.target)
        assertEquals(Temperature.fromDeciCelsius(550).valueIn(model.getTemperatureUnitState().value), graph.maxValue, 0.1)
    }
}
