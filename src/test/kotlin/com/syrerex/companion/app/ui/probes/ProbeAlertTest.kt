package com.syrerex.companion.app.ui.probes

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import backend.appliancecloud.ApplianceCloudServer
import backend.appliancecloud.ApplianceSocketServer
import backend.directus.DirectusServer
import com.syrerex.ApplianceRepositories
import com.syrerex.common.domain.R
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.online
import com.syrerex.companion.app.pairGrill
import com.syrerex.companion.app.waitFor
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.companion.app.ui.appliances.grillmode.GrillModeViewModel
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.Temperature
import com.syrerex.model.WiredProbeTarget
import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import com.syrerex.util.AppNotificationHelper
import com.syrerex.util.toHexString
import dagger.hilt.android.lifecycle.withCreationCallback
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.MainScope

/**
 * A probe temperature alert set from grill mode: the target reaches the simulated grill as a cook
 * plan on the probe's slot and shows as that probe's target; when the probe passes it, the grill's
 * session-complete notification is posted by the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["backend.keystore", "backend.appliancecloud", "backend.directus", "cook.alerts"])
class ProbeAlertTest {
    companion object {
        private val applianceId = ByteArray(16) { (0xF0 + it).toByte() }
        private val grill = ApplianceSocketServer(applianceId)
        private val directus = DirectusServer(listOf(GetSoftwareVersionQuery(), GetSupportedLanguagesQuery(), GetAppliancesInfoQuery("", "")))
        private val standIns = AppStandIns(directus, ApplianceCloudServer().apply { applianceSocket = grill })

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    @Test
    fun aProbeAlertSetInGrillModeRunsOnTheGrillAndIsPostedWhenReached() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        online(activity)
        // the grill's model as the content service describes it (the notification tracking waits for it)
        directus.collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"))
        directus.collections["weber_connect_devices"] = mutableListOf(
            mapOf(
                "id" to "d1", "grilling_tips" to emptyList<Any>(),
                "translations" to listOf(mapOf("title" to "Genesis EPX", "languages_code" to mapOf("code" to "en"), "weber_connect_devices_id" to mapOf("device_model" to "genesis"))),
            )
        )
        val id = applianceId.toHexString()
        pairGrill(id, "C0:FF:EE:00:00:07", "Grill 07", "SN-0007")
        waitFor("the socket") { grill.openSockets.takeIf { it == 1 } }
        val model = ViewModelProvider(
            activity.viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras.withCreationCallback<GrillModeViewModel.Factory> { it.create(id) },
        )[GrillModeViewModel::class.java]
        val probe = { model.getCookTargetsInfoState().value.filterIsInstance<ProbeTargetInfo>().firstOrNull { it.target == WiredProbeTarget.PROBE_1 } }

        // two wired probe slots, a probe in the first at 20 °C
        grill.capabilities = byteArrayOf(0x01, 1, 2, 0x0c, 1, 2)
        grill.reportCapabilities()
        waitFor("the capabilities") { ApplianceRepositories.getRepository(id)?.controller?.capabilities?.wiredProbeCount }
        val slot = WiredProbeTarget.PROBE_1.slotIndex
        grill.probeAt(slot, 200)
        waitFor("the probe shown") { probe() }

        // the probe's target temperature as grill mode's target picker sets it
        model.setProbeTargetTemperature(Temperature.fromCelsius(63.0), WiredProbeTarget.PROBE_1)
        waitFor("the target on the grill") { grill.probeSessions[slot]?.probeTargetMilliCelsius?.takeIf { it == 63_000 } }
        val shown = waitFor("the target shown") { probe()?.takeIf { it.targetTemp != null } }
        assertEquals(Temperature.fromCelsius(63.0), shown.targetTemp)

        // the probe passes it: the grill's notification is posted (in the app's unit, °F for en-US)
        grill.probeAt(slot, 640)
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        val posted = waitFor("the posted alert") { notifications.allNotifications.singleOrNull() }
        assertEquals(activity.getString(R.string.o, 1, "147°F"), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(activity.getString(R.string.n, 1), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    @Config(application = Application::class)
    fun twoAlertsForOneGrillEachOpenTheAppThroughTheirOwnPendingIntent() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val helper = AppNotificationHelper(context, MainScope())
        val id = applianceId.toHexString()
        helper.handleDeepLinkNotification(context, id, "Probe 1", "reached")
        helper.handleDeepLinkNotification(context, id, "Probe 2", "reached")

        // one-shot intents: a shared one would be used up by the first alert opened
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(2, posted.size)
        assertNotEquals(posted[0].contentIntent, posted[1].contentIntent)
    }
}
