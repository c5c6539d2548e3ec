package com.syrerex.appliance

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import android.app.Application
import com.syrerex.ApplianceController
import com.syrerex.ApplianceController.ApplianceCapabilities
import com.syrerex.AppliancePairing
import com.syrerex.ApplianceRepositories
import com.syrerex.ApplianceRepository
import com.syrerex.OtaStatus
import com.syrerex.PairedAppliance
import com.syrerex.appliance.ota.GetOtaStatusUseCase_Factory
import com.syrerex.appliance.ota.IsApplianceUpdateRequiredUseCase_Factory
import com.syrerex.companion.appliance.GetApplianceDeviceStateUseCase
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase_Factory
import com.syrerex.companion.appliance.cook.ReloadActiveSessionHistoryUseCase
import com.syrerex.companion.appliance.ota.OtaCompletedUseCase_Factory
import com.syrerex.companion.appliance.ota.RestartGrillAction
import com.syrerex.companion.appliance.ota.TrackAllAppliancesOtaUseCase_Factory
import com.syrerex.companion.appliance.primitives.ToggleKnobLightsAction
import com.syrerex.cookhistory.ClearActiveSessionSnapshotsUseCase
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.ApplianceModel
import com.syrerex.model.ApplianceSourcedValue
import com.syrerex.model.DeviceClass
import com.syrerex.model.OtherApplianceCapabilities
import com.syrerex.pairing.GetAppliancePairingAction
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.util.DefaultDispatcherProvider_Factory
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Appliance capabilities, connectivity, software version and OTA status use cases, over a paired
 * appliance whose repository keeps its state in flows (stand-in for the appliance behind the SDK).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApplianceUseCasesTest {

    private val capabilities = MutableStateFlow<ApplianceCapabilities?>(null)
    private val connectivity = MutableStateFlow(ApplianceConnectivity.CONNECTING)
    private val softwareVersion = MutableStateFlow<String?>("2.10.1")
    private val otaStatus = MutableStateFlow<OtaStatus>(OtaStatus.UpToDate)
    private val dispatchers = DefaultDispatcherProvider_Factory.newInstance()

    private inline fun <reified T> standIn(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { self, method, args ->
            when (method.name) {
                "equals" -> self === args[0]
                "hashCode" -> System.identityHashCode(self)
                "toString" -> T::class.java.simpleName
                else -> answer(method.name) ?: when {
                    // flows the code collects in the background and the test does not look at
                    method.returnType == StateFlow::class.java -> MutableStateFlow(null)
                    method.returnType == Flow::class.java -> emptyFlow<Any?>()
                    else -> error("not used here: ${method.name}")
                }
            }
        } as T

    private val controllerCalls = mutableListOf<String>()
    private val controller = standIn<ApplianceController> { member -> controllerCalls += member; Unit.takeIf { member in setOf("requestSessionStatusRefresh", "requestActiveSessionSnapshot", "toggleApplianceKnobLights", "stopCook") } }

    private val appliance = standIn<ApplianceRepository> { member ->
        when (member) {
            "getApplianceId" -> "grill-1"
            "getController" -> controller
            "observeLastSeen" -> capabilities
            "observeTimer", "observeLight" -> connectivity
            "observeReading" -> softwareVersion
            "getState" -> otaStatus
            else -> null
        }
    }

    private fun capabilities(sku: String?, other: List<OtherApplianceCapabilities>) = ApplianceCapabilities(
        wiredProbeCount = 2, burnerCount = 3, sku = sku, grillSerialNumber = ApplianceSourcedValue.Known("GS-1"),
        controlInterfaces = null, sensorInterfaces = null, deviceClass = DeviceClass.GRILL,
        probeTemperatureSpecs = null, cavityTemperatureSpecs = null, burnerSpecs = null, region = null,
        otherCapabilities = ApplianceSourcedValue.Known(other), stopCookingDuration = null, fuelType = null,
        maxWirelessProbes = null,
    )

    @Before
    fun pairAppliance() {
        ApplianceRepositories.setFactory(object : ApplianceRepositories.Factory {
            override fun create(applianceId: String) = appliance
        })
        // Drop the pairing an earlier test left, so this test's appliance is the one created.
        ApplianceRepositories.updatePairings(emptySet())
        ApplianceRepositories.updatePairings(setOf(AppliancePairing("grill-1", ApplianceController.ControllerType.PORTABLE,
            "Grill", ApplianceModel.SABER, PairedAppliance("grill-1", "Grill", ApplianceModel.SABER, "SN1", "c1"))))
    }

    @Test
    fun capabilitiesAndSkuComeFromThePairedAppliance() = runBlocking {
        val sku = GetApplianceSkuUseCase(dispatchers)
        assertNull(GetApplianceCapabilitiesUseCase()("grill-1").first())
        assertEquals(GetApplianceSkuUseCase.Result.NotSupportedByAppliance, sku("grill-1").first())

        capabilities.value = capabilities("SKU-9", listOf(OtherApplianceCapabilities.SUPPORTS_WIFI_OTA))
        assertEquals("SKU-9", GetApplianceCapabilitiesUseCase()("grill-1").first()?.sku)
        assertEquals(GetApplianceSkuUseCase.Result.Success("SKU-9"), sku("grill-1").first())
        assertEquals(listOf(OtherApplianceCapabilities.SUPPORTS_WIFI_OTA),
            GetApplianceOtherCapabilitiesUseCase().observeOtherCapabilities("grill-1").first())
        // An appliance that is not paired has no repository.
        assertEquals(GetApplianceSkuUseCase.Result.ApplianceNotFound, sku("other").first())
    }

    @Test
    fun otaSupportFollowsReportedCapabilities() = runBlocking {
        val supportsOta = DoesApplianceSupportOtaUseCase(dispatchers, GetApplianceCapabilitiesUseCase(), GetPairedApplianceListUseCase())
        capabilities.value = capabilities("SKU-9", listOf(OtherApplianceCapabilities.SUPPORTS_BLE_OTA))
        assertTrue(supportsOta("grill-1").first())
        capabilities.value = capabilities("SKU-9", emptyList())
        assertFalse(supportsOta("grill-1").first())
    }

    @Test
    fun connectivityAndSoftwareVersionFollowTheAppliance() = runBlocking {
        val overall = GetApplianceOverallConnectivityUseCase()
        assertEquals(ApplianceConnectivity.CONNECTING, overall.observeOverallConnectivity("grill-1").first())
        connectivity.value = ApplianceConnectivity.CONNECTED
        overall.awaitConnected("grill-1")
        assertEquals(ApplianceConnectivity.CONNECTED, GetApplianceBleConnectivityUseCase()("grill-1").first())
        assertEquals(ApplianceConnectivity.OFFLINE, overall.observeOverallConnectivity("other").first())

        assertEquals("2.10.1", GetApplianceSoftwareVersionUseCase().observeSoftwareVersion("grill-1").first())
        assertNull(GetApplianceSoftwareVersionUseCase().observeSoftwareVersion("other").first())
    }

    @Test
    fun otaStatusReportsRequiredUpdatesAndCoercesListErrors() = runBlocking {
        val getOtaStatus = GetOtaStatusUseCase_Factory.newInstance()
        val updateRequired = IsApplianceUpdateRequiredUseCase_Factory.newInstance(getOtaStatus)
        assertFalse(updateRequired.isUpdateRequired("grill-1").first())

        otaStatus.value = OtaStatus.UpdateAvailable("2.10.1", "2.11.0", isRescueOtaUpdate = false, isRequiredOtaUpdate = true)
        assertTrue(updateRequired.isUpdateRequired("grill-1").first())

        otaStatus.value = OtaStatus.Error(OtaStatus.Error.Reason.UPDATE_FAILED_LIST)
        assertEquals(OtaStatus.UpToDate, getOtaStatus.observeOtaStatus("grill-1", coerceOtaServerErrorsAsUpToDate = true).first())
        assertEquals(otaStatus.value, getOtaStatus.observeOtaStatus("grill-1").first())
        assertEquals(OtaStatus.Unknown, getOtaStatus.observeOtaStatus("other").first())
    }

    @Test
    fun reloadingTheSessionHistoryRefreshesItWithoutRestartingTheAppliance() = runBlocking {
        assertTrue(ReloadActiveSessionHistoryUseCase().reloadActiveSession("grill-1"))
        assertEquals(listOf("requestSessionStatusRefresh"), controllerCalls)
    }

    @Test
    fun clearingTheSessionSnapshotsLeavesTheAppliancePoweredOn() = runBlocking {
        assertTrue(ClearActiveSessionSnapshotsUseCase(dispatchers)("grill-1"))
        assertEquals(listOf("requestActiveSessionSnapshot"), controllerCalls)
    }

    @Test
    fun togglingTheKnobLightsLeavesTheCookRunning() = runBlocking {
        ToggleKnobLightsAction(dispatchers)("grill-1")
        assertEquals(listOf("toggleApplianceKnobLights"), controllerCalls)
    }

    @Test
    fun unpairingTheLastApplianceEmptiesTheOtaList() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        val displayable = GetDisplayablePairedAppliancesUseCase_Factory.newInstance(scope, dispatchers, GetPairedApplianceListUseCase(),
            RuntimeEnvironment.getApplication().resources, GetApplianceOverallConnectivityUseCase(), GetApplianceDeviceStateUseCase(),
            GetApplianceCapabilitiesUseCase(), standIn { null })
        val otaCompleted = OtaCompletedUseCase_Factory.newInstance(scope, GetAppliancePairingAction(), GetApplianceSkuUseCase(dispatchers),
            RestartGrillAction(standIn { null }), lazy { error("not used here") })
        val ota = TrackAllAppliancesOtaUseCase_Factory.newInstance(scope, dispatchers, displayable, GetOtaStatusUseCase_Factory.newInstance(), otaCompleted)
        ApplianceRepositories.updatePairings(emptySet())
        assertEquals(emptyList<Any>(), withTimeout(5_000) { ota.otaStatuses.first() })
        scope.cancel()
    }
}
