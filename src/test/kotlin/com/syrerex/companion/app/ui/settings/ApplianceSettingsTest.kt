package com.syrerex.companion.app.ui.settings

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
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.util.toHexString
import dagger.hilt.android.lifecycle.withCreationCallback
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Appliance settings of a paired cloud grill: SettingsViewModel as MainActivity's Hilt graph builds
 * it sees the grill connected (the cloud reports it online) and the temperature unit chosen there
 * reaches the grill behind the cloud's WebSocket stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["backend.keystore", "backend.appliancecloud", "backend.productregistration"])
class ApplianceSettingsTest {
    companion object {
        private val applianceId = ByteArray(16) { (0xC0 + it).toByte() }
        private val grill = ApplianceSocketServer(applianceId)
        private val cloud = ApplianceCloudServer().apply {
            applianceSocket = grill
            applianceOnline[applianceId.toHexString()] = true
        }
        private val standIns = AppStandIns(DirectusServer(listOf(GetSoftwareVersionQuery())), cloud)

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    @Test
    fun theApplianceUnitIsSentToThePairedAppliance() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        online(activity)
        val id = applianceId.toHexString()
        pairGrill(id, "C0:FF:EE:00:00:04", "Grill 04", "SN-0004")
        waitFor("the socket") { grill.openSockets.takeIf { it == 1 } }
        val model = ViewModelProvider(
            activity.viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras.withCreationCallback<SettingsViewModel.Factory> { it.create(id) },
        ).get(id, SettingsViewModel::class.java)

        waitFor("connected") { model.applianceConnectivityState.value.takeIf { it == ApplianceConnectivity.CONNECTED } }
        model.setApplianceTemperatureUnit(TemperatureUnit.CELSIUS)
        waitFor("the unit on the grill") { grill.temperatureUnit.takeIf { it == ApplianceController.TemperatureUnit.CELSIUS.code } }
    }
}
