package com.syrerex.companion.app.ui.grillmode

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import backend.appliancecloud.ApplianceCloudServer
import backend.appliancecloud.ApplianceSocketServer
import backend.directus.DirectusServer
import com.syrerex.ApplianceController
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.online
import com.syrerex.companion.app.pairGrill
import com.syrerex.companion.app.waitFor
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.companion.app.ui.appliances.grillmode.DirectAndIndirectModeScreen
import com.syrerex.companion.app.ui.appliances.grillmode.GrillModeViewModel
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.model.ApplianceModel
import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.ValveData
import com.syrerex.recipe.data.ApplianceGrillMode
import com.syrerex.recipe.data.GrillModeType
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.sdk.cloud.JuneCloud
import com.syrerex.security.KeyPair
import com.syrerex.util.toHexString
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Watching a cook in grill mode: GrillModeViewModel as MainActivity's Hilt graph builds it follows
 * the live state of a paired appliance behind the cloud's WebSocket stand-in, and its cook-mode
 * command reaches the appliance.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest
@Config(instrumentedPackages = ["backend.keystore", "backend.appliancecloud", "backend.directus"])
class GrillModeTest {
    companion object {
        private val applianceId = ByteArray(16) { (0xB0 + it).toByte() }
        private val grill = ApplianceSocketServer(applianceId)
        private val standIns = AppStandIns(DirectusServer(listOf(GetSoftwareVersionQuery())), ApplianceCloudServer().apply { applianceSocket = grill })

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun grillModeShowsTheCavityTemperatureAndSetsTheCookMode() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        online(activity)
        // the pairing as the app's BLE pairing flow hands it to the SDK
        val id = applianceId.toHexString()
        pairGrill(id, "C0:FF:EE:00:00:03", "Grill 03", "SN-0003")
        waitFor("the socket") { grill.openSockets.takeIf { it == 1 } }
        val model = ViewModelProvider(
            activity.viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras.withCreationCallback<GrillModeViewModel.Factory> { it.create(id) },
        )[GrillModeViewModel::class.java]

        grill.heatTo(1500)
        waitFor("the cavity temperature") {
            model.getApplianceCavityInfoState().value.cavityInfo?.displayCavityTempUnrounded?.takeIf { it.deciCelsius == 1500.0 }
        }

        model.setCookMode(CookMode.GRILL, Temperature.fromCelsius(230.0), null, null)
        waitFor("the appliance's new cook mode") { grill.cookMode.takeIf { it == CookMode.GRILL.code } }
        waitFor("the cook mode shown") { model.getApplianceCavityInfoState().value.cookMode.takeIf { it == CookMode.GRILL } }
        assertEquals(2300.toShort(), grill.targetDeciCelsius)
    }

    @Test
    fun theTargetEditorSendsItsTargetInTheUnitItWasSwitchedTo() {
        val unit = mutableStateOf(TemperatureUnit.FAHRENHEIT)
        val sent = mutableListOf<Temperature>()
        val mode = ApplianceGrillMode("direct", "Direct", "", "", "", CookMode.GRILL.code.toInt(), null, null, null, null, null, null, null, null, null, GrillModeType.GRILL_MODE)
        compose.setContent {
            DirectAndIndirectModeScreen(mutableStateOf(null), unit, mode, mutableStateOf<DisplayablePairedAppliance?>(null),
                mutableStateOf(emptyList<ValveData>()), false, {}, { sent += it }, {})
        }

        unit.value = TemperatureUnit.CELSIUS
        compose.onNodeWithTag("btn-setTargetTemperature").performClick()

        // the mode's 500 °F default, in Celsius
        assertEquals(260.0, sent.single().celsius, 0.5)
    }
}
