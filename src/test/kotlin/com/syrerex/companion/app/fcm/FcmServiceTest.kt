package com.syrerex.companion.app.fcm

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import backend.directus.DirectusServer
import com.google.firebase.messaging.RemoteMessage
import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.online
import com.syrerex.companion.app.pairGrill
import com.syrerex.companion.app.waitFor
import com.syrerex.companion.app.services.fcm.FcmService
import com.syrerex.model.ApplianceModel
import com.syrerex.model.Temperature
import com.syrerex.notifications.DeviceEventNotification
import com.syrerex.common.domain.R
import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import com.syrerex.sdk.cloud.JuneCloud
import com.syrerex.security.KeyPair
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app's Firebase messaging service as Android starts it (its Hilt injection from the App's
 * graph): a new push token is registered with the appliance cloud stand-in through the SDK, and a
 * pushed cook event goes through the background worker the service schedules and the SDK to the
 * paired appliance's repository, where the app's notification tracking takes it up and posts it.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own (see AppStartTest)
@Config(instrumentedPackages = ["backend.keystore", "com.syrerex.companion.notifications"])
class FcmServiceTest {
    companion object {
        private val directus = DirectusServer(listOf(GetSoftwareVersionQuery(), GetSupportedLanguagesQuery(), GetAppliancesInfoQuery("", "")))
        private val standIns = AppStandIns(directus)

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun tokensAreRegisteredAndAPushedCookEventIsPostedAsANotification() {
        online(app)
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        val tokens = { synchronized(standIns.cloud) { standIns.cloud.pushTokens.values.flatten() } }

        service.onNewToken("token-1")
        waitFor("the first token") { tokens().takeIf { it == listOf("token-1") } }
        // the cloud keeps the newest token only
        service.onNewToken("token-2")
        waitFor("the second token") { tokens().takeIf { it == listOf("token-2") } }

        // the content service describes the grill's model (the appliance information the
        // notification tracking waits for)
        directus.collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"))
        directus.collections["weber_connect_devices"] = mutableListOf(
            mapOf(
                "id" to "d1", "grilling_tips" to emptyList<Any>(),
                "translations" to listOf(mapOf("title" to "Genesis EPX", "languages_code" to mapOf("code" to "en"), "weber_connect_devices_id" to mapOf("device_model" to "genesis"))),
            )
        )
        // a grill paired earlier (as the app's pairing flow hands it to the SDK)
        val id = "b0b1b2b3b4b5b6b7b8b9babbbcbdbebf"
        pairGrill(id, "C0:FF:EE:00:00:03", "Grill 03", "SN-0003")
        val repository = waitFor("the appliance's repository") { ApplianceRepositories.getRepository(id) }

        // the grill reached its cavity temperature (230 °C), pushed through the cloud
        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m-1").setData(mapOf(
                "device_id" to "b0b1b2b3-b4b5-b6b7-b8b9-babbbcbdbebf", "notification_id" to "3",
                "cavity_temp" to "2300", "sequence_number" to "1", "message_version" to "11",
            )).build()
        )
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("fcm_notification_m-1").get().singleOrNull() }
        assertEquals(WorkInfo.State.SUCCEEDED, waitFor("the worker") { work()?.takeIf { it.state.isFinished } }.state)
        // the SDK hands it on on the main thread
        val event = waitFor("the appliance's notification") {
            runBlocking { withTimeoutOrNull(10) { repository.observeHumidity().first() } }
        } as DeviceEventNotification.CavityTemperatureReached
        assertEquals(id, event.applianceId)
        assertEquals(Temperature.fromCelsius(230.0), event.cavityTemp)

        // posted on the app's cook-session channel, in the app's unit (°F for en-US)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val posted = waitFor("the posted notification") { notifications.allNotifications.singleOrNull() }
        assertEquals("weber-cook-session-new", posted.channelId)
        assertEquals(app.getString(R.string.b, "446°F"), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(app.getString(R.string.a), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // a second pairing makes the tracking watch every pairing anew, and the first grill's last
        // event comes again: it is not posted twice, the second grill's event is
        pairGrill("c0c1c2c3c4c5c6c7c8c9cacbcccdcecf", "C0:FF:EE:00:00:04", "Grill 04", "SN-0004")
        waitFor("the second appliance's repository") { ApplianceRepositories.getRepository("c0c1c2c3c4c5c6c7c8c9cacbcccdcecf") }
        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m-2").setData(mapOf(
                "device_id" to "c0c1c2c3-c4c5-c6c7-c8c9-cacbcccdcecf", "notification_id" to "3",
                "cavity_temp" to "1500", "sequence_number" to "1", "message_version" to "11",
            )).build()
        )
        waitFor("the second notification") { notifications.allNotifications.takeIf { it.size > 1 } }
        assertEquals(
            listOf(app.getString(R.string.b, "446°F"), app.getString(R.string.b, "302°F")),
            notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() },
        )
    }
}
