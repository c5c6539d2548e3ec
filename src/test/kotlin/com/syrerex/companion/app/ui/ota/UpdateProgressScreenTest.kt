/*
 * Drives the software update screen through a whole update cycle, with UpdateViewModel wired by
 * hand from its generated factory and real use cases, and every appliance-side object replaced by
 * a reflective proxy. The one paired appliance, grill-1, answers through a repository proxy whose
 * OTA status, Wi-Fi and connectivity flows the test owns and pushes new values into. Every call
 * the screen makes on the appliance controller is recorded by member name, so the test can count
 * how often an update is started. Pairing happens in @Before, so the registry already holds
 * grill-1 when the test builds the view model and composes the screen.
 */
package com.syrerex.companion.app.ui.ota

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.syrerex.ApplianceController
import com.syrerex.ApplianceControllerRepository
import com.syrerex.AppliancePairing
import com.syrerex.ApplianceRepositories
import com.syrerex.ApplianceRepository
import com.syrerex.OtaStatus
import com.syrerex.PairedAppliance
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase
import com.syrerex.appliance.GetApplianceSkuUseCase
import com.syrerex.appliance.GetApplianceSoftwareVersionUseCase
import com.syrerex.appliance.ota.GetOtaStatusUseCase_Factory
import com.syrerex.appliance.ota.StartOtaAction
import com.syrerex.bugreport.InstabugConfig
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.companion.GetApplianceControllerVersionUseCase
import com.syrerex.companion.appliance.GetApplianceDeviceStateUseCase
import com.syrerex.companion.appliance.GetApplianceDisplayNameUseCase
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.syrerex.companion.appliance.ota.OtaCompletedUseCase_Factory
import com.syrerex.companion.appliance.ota.RestartGrillAction
import com.syrerex.companion.appliance.primitives.ShutDownGrillAction
import com.syrerex.config.GetCountryConfigUseCase
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.cook.GetApplianceStatusUseCase
import com.syrerex.locale.CountryIsoRepository
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.ApplianceModel
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.pairing.GetAppliancePairingAction
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.primitives.SetCookModeAction
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.sdk.cloud.ApplianceManager
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.DefaultDispatcherProvider_Factory
import java.lang.reflect.Proxy
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The software update screen follows the appliance's OTA status, built through its view model factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateProgressScreenTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * The test writes to these flows: the screen follows otaStatus, while wifi and connectivity
     * start CONNECTED and are handed out by the repository proxy below.
     */
    private val otaStatus = MutableStateFlow<OtaStatus>(OtaStatus.Unknown)
    private val wifi = MutableStateFlow<WifiConnectionStatus?>(WifiConnectionStatus.CONNECTED)
    private val connectivity = MutableStateFlow<ApplianceConnectivity?>(ApplianceConnectivity.CONNECTED)
    /**
     * Member names called on the controller proxy, in order; every controller call lands here, so
     * the exact-list assertions also fail if the screen calls any other controller member.
     */
    private val calls = mutableListOf<String>()

    /**
     * Builds a proxy for interface T: equals, hashCode and toString go by object identity and the
     * type's simple name, and every other member's name goes to answer. When answer returns null,
     * a member whose return type is Flow or a subtype of it gets a new MutableStateFlow holding
     * null, and any other member gets null.
     */
    private inline fun <reified T> standIn(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { self, method, args ->
            when (method.name) {
                "equals" -> self === args[0]
                "hashCode" -> System.identityHashCode(self)
                "toString" -> T::class.java.simpleName
                // Members the screen doesn't drive report nothing (an empty state) or do nothing.
                else -> answer(method.name)
                    ?: if (Flow::class.java.isAssignableFrom(method.returnType)) MutableStateFlow(null) else null
            }
        } as T

    /**
     * Every controller call is recorded and answers Unit, so no controller call reaches the
     * proxy's null or empty-flow fallback.
     */
    private val controller = standIn<ApplianceController> { member -> calls += member; Unit }

    /**
     * The repository handed out for grill-1: observeReading and observeHistory both emit "1.2.0",
     * and members not listed here fall back to the proxy defaults.
     */
    private val appliance = standIn<ApplianceRepository> { member ->
        when (member) {
            "getApplianceId" -> "grill-1"
            "getController" -> controller
            "getState" -> otaStatus
            "observeTemperature" -> wifi
            "observeLight", "observeTimer" -> connectivity
            "observeReading", "observeHistory" -> flowOf("1.2.0")
            "observeError" -> flowOf(ApplianceController.ApplianceStatus.DEFAULT)
            else -> null
        }
    }

    /**
     * Assembles UpdateViewModel through its generated factory for grill-1, with use cases built by
     * hand and proxies for the repositories they take. The one RestartGrillAction goes both to the
     * OTA-completed use case and to the view model, and the ApplianceManager lazy throws if it is
     * ever read, so the screen's path must not need it.
     */
    private fun viewModel(): UpdateViewModel {
        val app = RuntimeEnvironment.getApplication()
        // MainScope runs on the main dispatcher, which Robolectric's main looper drives, so work
        // launched here advances as the compose rule idles the looper.
        val scope = MainScope()
        val dispatchers = DefaultDispatcherProvider_Factory.newInstance()
        val info = standIn<ApplianceInfoRepository> { null }
        val restart = RestartGrillAction(standIn<ApplianceControllerRepository> { null })
        return UpdateViewModel_Factory.newInstance(
            "grill-1",
            GetApplianceDisplayNameUseCase(GetDisplayablePairedAppliancesUseCase(scope, dispatchers, GetPairedApplianceListUseCase(),
                app.resources, GetApplianceOverallConnectivityUseCase(), GetApplianceDeviceStateUseCase(),
                GetApplianceCapabilitiesUseCase(), info)),
            GetAppliancePairingAction(), GetApplianceSoftwareVersionUseCase(), GetApplianceControllerVersionUseCase(),
            GetApplianceStatusUseCase(scope), GetOtaStatusUseCase_Factory.newInstance(),
            OtaCompletedUseCase_Factory.newInstance(scope, GetAppliancePairingAction(), GetApplianceSkuUseCase(dispatchers), restart, lazy<ApplianceManager> { error("no SDK here") }),
            restart, ShutDownGrillAction(SetCookModeAction()), StartOtaAction(),
            GetCountryConfigUseCase(scope, standIn<CountryIsoRepository> { MutableStateFlow("US") }, LocaleHelper(app),
                standIn<ResourceStateProvider> { MutableStateFlow(true) }, standIn<RecipeRepository> { emptyFlow<Any>() }),
            InstabugConfig.Disabled, info,
        )
    }

    @Before
    fun pairAppliance() {
        // Every appliance id the registry asks for gets this same proxy.
        ApplianceRepositories.setFactory(object : ApplianceRepositories.Factory {
            override fun create(applianceId: String) = appliance
        })
        // Emptying the shared registry first drops pairings an earlier test in the same process
        // left, so the next update starts from grill-1 alone.
        ApplianceRepositories.updatePairings(emptySet())
        ApplianceRepositories.updatePairings(setOf(AppliancePairing("grill-1", ApplianceController.ControllerType.PORTABLE,
            "Grill", ApplianceModel.SABER, PairedAppliance("grill-1", "Grill", ApplianceModel.SABER, "SN1", "c1"))))
    }

    @Test
    fun theScreenStartsTheUpdateShowsItsProgressAndRestartsItAfterAnError() {
        val model = viewModel()
        compose.setContent {
            UpdateProgressScreen("grill-1", UpdateProgressScreenEntryPoint.DEFAULT, model, {}, {}, {}, { _, _ -> })
        }
        // Once the first composition settles, the screen has seen OtaStatus.Unknown and asked the
        // controller to start the update exactly once.
        compose.waitForIdle()
        // An unknown status starts the update.
        assertEquals(listOf("startOtaUpdate"), calls)

        // Compose test assertions wait for idle first, so the new status is composed before the
        // texts are checked; the 42% shown matches the 0.42f argument, not 0.5f.
        otaStatus.value = OtaStatus.Downloading(OtaStatus.Type.BLE, 0.5f, 0.42f, "1.2.0", "1.3.0", false, true)
        compose.onNodeWithText("REQUIRED SOFTWARE UPDATE").assertExists()
        compose.onNodeWithText("Updating…").assertExists()
        compose.onNodeWithText("42%").assertExists()
        compose.onNodeWithText("Continue").assertExists()

        // An error replaces the progress view: the reason's enum name is shown as text and
        // Continue is gone.
        otaStatus.value = OtaStatus.Error(OtaStatus.Type.BLE, OtaStatus.Error.Reason.UPDATE_FAILED_DOWNLOAD, false, false)
        compose.onNodeWithText("UPDATE FAILED").assertExists()
        compose.onNodeWithText("UPDATE_FAILED_DOWNLOAD").assertExists()
        compose.onNodeWithText("Continue").assertDoesNotExist()
        // Restarting from the error starts a second update, which the log shows as a second
        // startOtaUpdate.
        compose.onNodeWithText("Restart appliance").performClick()
        compose.waitForIdle()
        assertEquals(listOf("startOtaUpdate", "startOtaUpdate"), calls)
    }
}
