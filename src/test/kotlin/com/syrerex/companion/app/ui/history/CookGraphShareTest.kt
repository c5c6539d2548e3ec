package com.syrerex.companion.app.ui.history

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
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
import com.syrerex.model.valueIn
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.util.toHexString
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A cook's history: the cavity temperatures the simulated appliance reports while it cooks become
 * the graph of GrillModeViewModel; once the grill is shut down, the share options' intents carry the
 * session as a CSV file and the graph as a PNG file through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["backend.keystore", "backend.appliancecloud", "backend.directus", "cook.history"])
class CookGraphShareTest {
    companion object {
        private val applianceId = ByteArray(16) { (0xD0 + it).toByte() }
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
    fun aFinishedCooksGraphIsSharedAsCsvAndImage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        online(activity)
        val id = applianceId.toHexString()
        pairGrill(id, "C0:FF:EE:00:00:05", "Grill 05", "SN-0005")
        waitFor("the socket") { grill.openSockets.takeIf { it == 1 } }
        val model = ViewModelProvider(
            activity.viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras.withCreationCallback<GrillModeViewModel.Factory> { it.create(id) },
        )[GrillModeViewModel::class.java]

        model.setCookMode(CookMode.GRILL, Temperature.fromCelsius(200.0), null, null)
        waitFor("the cook started") { grill.cookMode.takeIf { it == CookMode.GRILL.code } }
        val hottest = Temperature.fromCelsius(150.0).valueIn(model.getTemperatureUnitState().value)
        // one status a second (the graph takes the last of statuses less than 500 ms apart)
        for (deciCelsius in listOf<Short>(900, 1200, 1500)) {
            grill.heatTo(deciCelsius)
            val at = System.currentTimeMillis()
            waitFor("a second") { (System.currentTimeMillis() - at > 1_100).takeIf { it } }
        }
        waitFor("the cook's graph") {
            model.getGrillModeInstructionsState().value.cookCavityChartData?.takeIf { it.maxValue > hottest - 0.1 }
        }
        model.shutDownGrill()
        waitFor("the grill off") { grill.cookMode.takeIf { it == CookMode.NONE.code } }

        val csv = runBlocking { model.createCsvIntent(activity) }!!
        assertEquals(Intent.ACTION_SEND to "text/csv", csv.action to csv.type)
        val rows = activity.contentResolver.openInputStream(csv.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!
            .reader().readLines()
        assertEquals("timestamp, cavity temperature", rows.first())
        assertTrue(rows.drop(1).size >= 3)
        // each row has the header's two fields: the quoted timestamp (holding a comma under en-US) and the temperature
        rows.drop(1).forEach { assertTrue(it, Regex("\"[^\"]*\", \\d+\\.\\d{3}").matches(it)) }

        val image = model.createGraphImageIntent(activity, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888))!!
        assertEquals("image/png", image.type)
        val png = activity.contentResolver.openInputStream(image.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.readBytes()
        assertEquals("PNG", String(png, 1, 3))
    }
}
