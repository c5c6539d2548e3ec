package com.syrerex.companion.app.ui.registration

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import backend.appliancecloud.ApplianceCloudServer
import backend.appliancecloud.ApplianceSocketServer
import backend.directus.DirectusServer
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.connectedController
import com.syrerex.companion.app.online
import com.syrerex.companion.app.pairGrill
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.companion.app.waitFor
import com.syrerex.model.knownValueOrNull
import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import com.syrerex.util.toHexString
import com.syrerex.weberid.EntrySource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Registering a paired grill from the started app: the registration form, with the view model
 * MainActivity's Hilt graph builds, sends the owner's details with the grill's serial numbers, model
 * and the companion's id to the product registration stand-in.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest
@Config(instrumentedPackages = ["backend.keystore", "backend.productregistration"])
class ProductRegistrationScreenTest {
    companion object {
        private val applianceId = ByteArray(16) { (0xC0 + it).toByte() }
        // capabilities record 4: the grill's serial number
        private val grill = ApplianceSocketServer(applianceId).apply { capabilities = byteArrayOf(4, 7) + "GS-0004".toByteArray() }
        private val directus = DirectusServer(listOf(GetSoftwareVersionQuery(), GetSupportedLanguagesQuery(), GetAppliancesInfoQuery("", "")))
        private val standIns = AppStandIns(directus, ApplianceCloudServer().apply { applianceSocket = grill })

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theFormRegistersThePairedGrill() {
        directus.collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"))
        directus.collections["weber_connect_devices"] = mutableListOf(
            mapOf(
                "id" to "d1", "grilling_tips" to emptyList<Any>(),
                "translations" to listOf(mapOf("title" to "Genesis EPX", "languages_code" to mapOf("code" to "en"), "weber_connect_devices_id" to mapOf("device_model" to "genesis"))),
            )
        )
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { online(it) }
            val id = applianceId.toHexString()
            standIns.cloud.applianceOnline[id] = true
            val companionId = pairGrill(id, "C0:FF:EE:00:00:04", "Grill 04", "SN-0004")
            waitFor("the socket") { grill.openSockets.takeIf { it == 1 } }
            // the grill's capabilities, as pairing fetches them (its BLE part does not run here)
            val controller = connectedController(id)
            CoroutineScope(Dispatchers.IO).launch { controller.fetchCapabilities() }
            waitFor("its serial number") { controller.capabilities?.grillSerialNumber?.knownValueOrNull() }

            var registered = false
            scenario.onActivity {
                it.setContent { ProductRegistrationFormScreen(EntrySource.SETTINGS, id, onProductRegistered = { registered = true }, onSkip = {}, backClicked = {}) }
            }
            compose.onNodeWithTag("txt-registrationPageFirstName").performTextInput("Ada")
            compose.onNodeWithTag("txt-registrationPageLastName").performTextInput("Cook")
            compose.onNodeWithTag("txt-registrationPageEmailAddress").performTextInput("cook@example.org")
            compose.onNodeWithTag("btn-registerDeviceButton").performScrollTo().assertIsEnabled().performClick()

            // the view model resumes on the main looper, which waitFor turns (compose's waitUntil does not)
            waitFor("the registered callback") { compose.waitForIdle(); registered.takeIf { it } }
            val sent = standIns.productRegistration.registrations.single()
            assertEquals(
                listOf("SN-0004", "GS-0004", "genesis", companionId, "Ada", "cook@example.org"),
                listOf("appliance_serial_number", "grill_serial_number", "device_type", "device_id", "first_name", "email").map(sent::getString),
            )
        }
    }
}
