package com.syrerex.companion.app.fcm

import android.app.Application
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
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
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
 * paired appliance's repository, where the app's notification tracking takes it up.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own (see AppStartTest)
@Config(instrumentedPackages = ["backend.keystore", "com.syrerex.companion.notifications"])
class FcmServiceTest {
    companion object {
        private val standIns = AppStandIns(DirectusServer(listOf(GetSoftwareVersionQuery())))

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun tokensAreRegisteredAndAPushedCookEventReachesThePairedAppliance() {
        // Android names the app's main process after its package; Robolectric leaves the name
        // unset, which WorkManager takes for a secondary process that runs no work
        app.applicationInfo.processName = app.packageName
        online(app)
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        val tokens = { synchronized(standIns.cloud) { standIns.cloud.pushTokens.values.flatten() } }

        service.onNewToken("token-1")
        waitFor("the first token") { tokens().takeIf { it == listOf("token-1") } }
        // the cloud keeps the newest token only
        service.onNewToken("token-2")
        waitFor("the second token") { tokens().takeIf { it == listOf("token-2") } }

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
    }
}
