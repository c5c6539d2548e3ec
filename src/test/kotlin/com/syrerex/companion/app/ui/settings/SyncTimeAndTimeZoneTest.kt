/*
 * Checks the appliance time-zone sync view model against one paired appliance whose repository and
 * controller are reflective proxies. The repository proxy hands out two flows the test owns, one
 * for connectivity and one for capabilities, and the controller proxy logs each call as its member
 * name followed by its first argument. The phone's default zone is fixed to Europe/Berlin in
 * @Before, so the zone sent is known. Because the use case works off the main thread, each check
 * polls the main looper until the log reaches the expected size or time runs out, and only then
 * asserts.
 */
package com.syrerex.companion.app.ui.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import android.app.Application
import android.os.Looper
import com.syrerex.ApplianceController
import com.syrerex.ApplianceController.ApplianceCapabilities
import com.syrerex.AppliancePairing
import com.syrerex.ApplianceRepositories
import com.syrerex.ApplianceRepository
import com.syrerex.PairedAppliance
import com.syrerex.appliance.GetApplianceOtherCapabilitiesUseCase
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.ApplianceModel
import com.syrerex.model.ApplianceSourcedValue
import com.syrerex.model.DeviceClass
import com.syrerex.model.OtherApplianceCapabilities
import com.syrerex.pairing.ApplianceTimeZoneIdUseCase_Factory
import com.syrerex.settings.SetApplianceSystemTimeAndZoneUseCase_Factory
import com.syrerex.util.DefaultDispatcherProvider_Factory
import java.lang.reflect.Proxy
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Appliance settings: syncing the phone's time zone to a paired appliance that supports it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncTimeAndTimeZoneTest {

    private val calls = mutableListOf<String>()
    /**
     * Starts CONNECTING so the first test can see the view model follow a change to CONNECTED.
     */
    private val connectivity = MutableStateFlow(ApplianceConnectivity.CONNECTING)
    /**
     * Null until a test sets a capability set.
     */
    private val capabilities = MutableStateFlow<ApplianceCapabilities?>(null)

    /**
     * Like a plain proxy, but answer also sees the call's arguments. An unmapped member whose
     * return type is exactly StateFlow gets a MutableStateFlow of null, exactly Flow gets an empty
     * flow, and any other unmapped member throws, so a call this setup does not cover fails with
     * its name.
     */
    private inline fun <reified T> standIn(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { self, method, args ->
            when (method.name) {
                "equals" -> self === args[0]
                "hashCode" -> System.identityHashCode(self)
                "toString" -> T::class.java.simpleName
                else -> answer(method.name, args) ?: when {
                    // flows the code collects in the background and the test does not look at
                    method.returnType == StateFlow::class.java -> MutableStateFlow(null)
                    method.returnType == Flow::class.java -> emptyFlow<Any?>()
                    else -> error("not used here: ${method.name}")
                }
            }
        } as T

    /**
     * Logs cancelAllRequests() as "cancelAllRequests", since args is null for a call without
     * arguments, and setApplianceTimeZoneId with "Europe/Berlin" as "setApplianceTimeZoneId
     * Europe/Berlin"; answering Unit keeps every controller call off the throwing fallback.
     */
    private val controller = standIn<ApplianceController> { member, args ->
        calls += listOfNotNull(member, args?.firstOrNull()).joinToString(" ")
        Unit
    }

    /**
     * Only these four members are mapped; all others get the default flows or throw.
     */
    private val appliance = standIn<ApplianceRepository> { member, _ ->
        when (member) {
            "getApplianceId" -> "grill-1"
            "getController" -> controller
            "observeLastSeen" -> capabilities
            "observeTimer" -> connectivity
            else -> null
        }
    }

    /**
     * A capability set in which only the other-capabilities list changes between tests.
     */
    private fun capabilities(other: List<OtherApplianceCapabilities>) = ApplianceCapabilities(
        wiredProbeCount = 2, burnerCount = 3, sku = "SKU-1", grillSerialNumber = ApplianceSourcedValue.Known("GS-1"),
        controlInterfaces = null, sensorInterfaces = null, deviceClass = DeviceClass.GRILL,
        probeTemperatureSpecs = null, cavityTemperatureSpecs = null, burnerSpecs = null, region = null,
        otherCapabilities = ApplianceSourcedValue.Known(other), stopCookingDuration = null, fuelType = null,
        maxWirelessProbes = null,
    )

    /**
     * Builds the view model through the generated factories, with the time-zone id use case taking
     * the default dispatcher provider and the other-capabilities use case.
     */
    private fun viewModel() = SyncTimeAndTimeZoneViewModel_Factory.newInstance(
        "grill-1",
        GetApplianceOverallConnectivityUseCase(),
        SetApplianceSystemTimeAndZoneUseCase_Factory.newInstance(
            ApplianceTimeZoneIdUseCase_Factory.newInstance(
                DefaultDispatcherProvider_Factory.newInstance(), GetApplianceOtherCapabilitiesUseCase(),
            ),
        ),
    )

    /** Runs the main looper until [done] holds (the use case works on the default dispatcher). */
    private fun idleUntil(millis: Long = 5_000, done: () -> Boolean) {
        // Returns quietly on timeout; the caller's assertion then reports what actually happened.
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Before
    fun pairAppliance() {
        // TimeZone.setDefault changes the zone for the whole JVM, and the expected call below
        // carries this id.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        ApplianceRepositories.setFactory(object : ApplianceRepositories.Factory {
            override fun create(applianceId: String) = appliance
        })
        // Emptying the shared registry first drops pairings an earlier test left, before grill-1
        // is paired again.
        ApplianceRepositories.updatePairings(emptySet())
        ApplianceRepositories.updatePairings(setOf(AppliancePairing("grill-1", ApplianceController.ControllerType.PORTABLE,
            "Grill", ApplianceModel.SABER, PairedAppliance("grill-1", "Grill", ApplianceModel.SABER, "SN1", "c1"))))
    }

    @Test
    fun connectivityFollowsTheApplianceAndTheZoneIsSentWhenSupported() {
        val model = viewModel()
        connectivity.value = ApplianceConnectivity.CONNECTED
        idleUntil { model.connectivity.value == ApplianceConnectivity.CONNECTED }
        assertEquals(ApplianceConnectivity.CONNECTED, model.connectivity.value)

        // With SUPPORTS_TIME_ZONE, the sync first cancels pending requests and then sends the
        // phone's zone id.
        capabilities.value = capabilities(listOf(OtherApplianceCapabilities.SUPPORTS_TIME_ZONE))
        model.syncTimeAndTimeZone("grill-1")
        idleUntil { calls.size == 2 }
        assertEquals(listOf("cancelAllRequests", "setApplianceTimeZoneId Europe/Berlin"), calls)
    }

    @Test
    fun anApplianceWithoutTimeZoneSupportOnlyHasItsRequestsCancelled() {
        capabilities.value = capabilities(emptyList())
        viewModel().syncTimeAndTimeZone("grill-1")
        // Waits the full second for a second call that must not come, so a zone sent late would
        // still be caught; only the cancel is logged.
        idleUntil(1_000) { calls.size == 2 }
        assertEquals(listOf("cancelAllRequests"), calls)
    }
}
