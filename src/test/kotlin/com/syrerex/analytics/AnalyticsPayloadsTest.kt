/*
 * Encodes analytics payloads with the app's Json and checks the JSON objects that result. It also
 * reads each event's requiresOptIn flag straight from the object. The encode helper goes through
 * AnalyticsPayload's serializer rather than a concrete class's. The output is therefore the
 * polymorphic form, which carries the event name under "name".
 */
package com.syrerex.analytics

import com.syrerex.di.JsonModule_Companion_JsonFactory
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Analytics events as the app encodes them: event name, snake_case keys, opt-in rule. */
class AnalyticsPayloadsTest {

    /**
     * This is the Json the DI module's factory builds, so encoding here follows the app's
     * configuration and not a default Json.
     */
    private val json = JsonModule_Companion_JsonFactory.json()

    /**
     * Using the base AnalyticsPayload serializer makes the encoding polymorphic, which is where
     * the "name" entry comes from. Encoding a concrete payload's own serializer would not go
     * through that path.
     */
    private fun encode(payload: AnalyticsPayload): JsonObject =
        json.encodeToJsonElement(AnalyticsPayload.serializer(), payload).jsonObject

    @Test
    fun eventIsEncodedWithItsNameAndSnakeCaseKeys() {
        val event = encode(SmartProbeLinked(SmartProbeLinkingEntryContext.GRILL_DASHBOARD,
            GenericAppliancePayload(applianceSerial = "P-1", sku = "probe"),
            GenericAppliancePayload(applianceId = "a1", sku = "grill", applianceModel = "Model")))

        assertEquals("smart_probe_linked", event.getValue("name").jsonPrimitive.content)
        assertEquals("grill_dashboard", event.getValue("calling_context").jsonPrimitive.content)
        val probe = event.getValue("probe_appliance").jsonObject
        // Absent appliance fields are left out; only sku is always there.
        assertEquals(setOf("appliance_serial", "sku"), probe.keys)
        assertEquals("Model", event.getValue("linked_appliance").jsonObject.getValue("appliance_model").jsonPrimitive.content)
        // requiresOptIn is a property of the payload object but is not one of the encoded keys.
        assertFalse("requiresOptIn" in event)
    }

    @Test
    fun onlyAppAndOtaLifecycleEventsGoOutWithoutOptIn() {
        assertFalse(AppLaunch(isFirstLaunch = true).requiresOptIn)
        assertFalse(AppliancePairingSuccess(applianceId = "a1", applianceModel = "m").requiresOptIn)
        assertFalse(OtaStarted(true, "1", "1", "2", "2", "s", "m", 0).requiresOptIn)
        // There are cases on both sides of the rule: launch, pairing success and OTA start go out
        // without opt-in, while a timer change and a skipped registration need it.
        assertTrue(SetTimer("dashboard", 90, GenericAppliancePayload(sku = "grill")).requiresOptIn)
        assertTrue(ProductRegistrationSkipped().requiresOptIn)
    }
}
