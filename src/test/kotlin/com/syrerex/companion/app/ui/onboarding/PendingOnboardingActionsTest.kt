package com.syrerex.companion.app.ui.onboarding

import androidx.lifecycle.ViewModelProvider
import backend.appliancecloud.ApplianceCloudServer
import backend.appliancecloud.ApplianceSocketServer
import backend.directus.DirectusServer
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.connectedController
import com.syrerex.companion.app.online
import com.syrerex.companion.app.pairGrill
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.companion.app.ui.settings.SettingsViewModel
import com.syrerex.companion.app.waitFor
import com.syrerex.model.DeviceState
import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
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
 * The onboarding's pending name: a name given while pairing (SettingsViewModel, as MainActivity's
 * Hilt graph builds it) is kept as a pending onboarding action, and the app's
 * TrackPendingOnboardingActions sends it to the grill once the grill reports itself idle.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest
@Config(instrumentedPackages = ["backend.keystore", "backend.appliancecloud", "backend.directus", "onboarding.pending"])
class PendingOnboardingActionsTest {
    companion object {
        private val applianceId = ByteArray(16) { (0xD0 + it).toByte() }
        private val grill = ApplianceSocketServer(applianceId)
        private val cloud = ApplianceCloudServer().apply {
            applianceSocket = grill
            applianceOnline[applianceId.toHexString()] = true
        }
        // the content service describes the grill's model
        private val directus = DirectusServer(listOf(GetSoftwareVersionQuery(), GetSupportedLanguagesQuery(), GetAppliancesInfoQuery("", ""))).apply {
            collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"))
            collections["weber_connect_devices"] = mutableListOf(
                mapOf(
                    "id" to "d1", "grilling_tips" to emptyList<Any>(),
                    "translations" to listOf(mapOf("title" to "Genesis EPX", "languages_code" to mapOf("code" to "en"), "weber_connect_devices_id" to mapOf("device_model" to "genesis"))),
                )
            )
        }
        private val standIns = AppStandIns(directus, cloud)

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    @Test
    fun aNameGivenWhilePairingReachesTheGrillOnceItIsIdle() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        online(activity)
        val id = applianceId.toHexString()
        val settings = ViewModelProvider(
            activity.viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras.withCreationCallback<SettingsViewModel.Factory> { it.create(id) },
        ).get(id, SettingsViewModel::class.java)
        settings.updateApplianceDisplayName("Backyard Grill", isPairing = true)

        pairGrill(id, "C0:FF:EE:00:00:0D", "Grill 0D", "SN-000D")
        connectedController(id)
        // the paired grill, turned on, reports itself idle
        grill.deviceState = DeviceState.IDLE.code
        waitFor("the name on the grill") { grill.displayName?.takeIf { it == "Backyard Grill" } }
    }
}
