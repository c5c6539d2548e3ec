/*
 * Builds the ordered lists of UI primitives offered for an appliance, where each primitive is a
 * shared top-level value pairing a DefaultUiPrimitive type with a title string and an icon.
 * defaultPrimitives gathers entries into an insertion-ordered set: grill modes, probe setup,
 * timer, knob lights, then shutdown. The shutdown entry comes from modelShutDownPrimitives when no
 * known optional capabilities are reported, and otherwise from shutDownPrimitive, driven by the
 * ShutDownBehavior. basePrimitives always starts with the temperature alert and adds the range
 * alert by capability or, failing that, for three specific models.
 */
package com.syrerex.companion.app.ui.helpers

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.appliance.ApplianceModel
import com.syrerex.connect.R
import com.syrerex.model.OtherApplianceCapabilities
import com.syrerex.model.ShutDownBehavior
import com.syrerex.model.knownValueOrNull
import com.syrerex.util.isCharcoalWithShutdown

/**
 * Used only by defaultPrimitives, to log which source decided the shutdown entries.
 */
private val logger = logging()

// Static definitions for primitive types
private val TEMP_ALERT_PRIMITIVE = Primitive(
    type = DefaultUiPrimitive.TEMP_ALERT,
    title = R.string.grill_temp_alert_primitive,
    icon = R.drawable.ic_temperature_alert
)

private val KNOB_LIGHTS_PRIMITIVE = Primitive(
    type = DefaultUiPrimitive.KNOB_LIGHTS,
    title = R.string.toggle_knob_lights_primitive,
    icon = R.drawable.ic_knoblight
)

private val RANGE_ALERT_PRIMITIVE = Primitive(
    type = DefaultUiPrimitive.RANGE_ALERT,
    title = R.string.grill_temp_range_alert_primitive,
    icon = R.drawable.ic_temperature_range
)

private val SET_TIMER_PRIMITIVE = Primitive(
    type = DefaultUiPrimitive.SET_TIMER,
    title = R.string.grill_timer_primitive,
    icon = R.drawable.ic_timer_glass
)

/**
 * Base for every shutdown variant: shutDownPrimitive copies it, keeping the SHUT_DOWN type and
 * swapping only the title and icon.
 */
private val SHUT_DOWN_PRIMITIVE = Primitive(
    type = DefaultUiPrimitive.SHUT_DOWN,
    title = R.string.grill_shut_down_primitive,
    icon = R.drawable.ic_shutdown
)

private val RECIPES_PRIMITIVE = Primitive(
    type = DefaultUiPrimitive.RECIPES,
    title = R.string.recipes_tab_title,
    icon = R.drawable.ic_recipes
)

private val GRILL_MODES_PRIMITIVE = Primitive(
    type = DefaultUiPrimitive.GRILL_MODES,
    title = R.string.grill_modes_primitive,
    icon = R.drawable.ic_target_temperature
)

private val DONENESS_GUIDE_PRIMITIVE = Primitive(
    type = DefaultUiPrimitive.DONENESS_GUIDE,
    title = R.string.doneness_guide_primitive,
    icon = R.drawable.ic_doneness_guide
)

private val SETUP_PROBE_PRIMITIVE = Primitive(
    type = DefaultUiPrimitive.SETUP_PROBE,
    title = R.string.setup_probe_primitive,
    icon = R.drawable.ic_setup_probe
)

private val SETUP_REMOTE_DISPLAY_PRIMITIVE = Primitive(
    type = DefaultUiPrimitive.SETUP_REMOTE_DISPLAY,
    title = R.string.remote_display,
    icon = R.drawable.screen_mirror
)

/**
 * Fallback used when capabilities report no known optional capabilities. It yields the plain
 * shut-down primitive for the first group of grill models and an empty list for every other listed
 * model.
 */
private fun modelShutDownPrimitives(model: ApplianceModel): List<Primitive> {
    return buildSet {
        when (model) {
            is ApplianceModel.Grill.SmokeFire,
            is ApplianceModel.Grill.Lumin,
            is ApplianceModel.Grill.GreenDay,
            is ApplianceModel.Grill.Model2,
            is ApplianceModel.Grill.Model3,
            is ApplianceModel.Grill.Snorkel,
            is ApplianceModel.Grill.Take5,
            is ApplianceModel.Grill.Martini,
            is ApplianceModel.Grill.Gimlet -> add(SHUT_DOWN_PRIMITIVE)

            is ApplianceModel.Grill.Spirit,
            is ApplianceModel.Grill.Genesis,
            is ApplianceModel.Grill.GoldenDollar.GenesisSmart,
            is ApplianceModel.Grill.GoldenDollar.SpiritSmart,
            is ApplianceModel.Grill.GoldenDollar.WeberQSmart,
            is ApplianceModel.Grill.Pulse.OneThousand,
            is ApplianceModel.Grill.Pulse.TwoThousand,
            is ApplianceModel.Unknown -> Unit // No-op

            // These cases are matched by equality rather than by type, and they add nothing
            // either.
            ApplianceModel.Grill.ConnectHub,
            ApplianceModel.Grill.Storm,
            ApplianceModel.Portable.Wasp,
            ApplianceModel.Portable.Batwoman -> Unit // No-op
        }
    }.toList()
}

/**
 * Example: a SmokeFire with non-empty grillModes, a light-toggle control interface and null
 * capabilities yields GRILL_MODES, SETUP_PROBE, SET_TIMER, KNOB_LIGHTS and SHUT_DOWN, in that
 * order.
 */
fun defaultPrimitives(
    applianceId: String,
    model: ApplianceModel,
    grillModes: List<GrillModePrimitive>,
    capabilities: ApplianceController.ApplianceCapabilities?,
    shutDownBehavior: ShutDownBehavior
): List<Primitive> {
    val primitives = buildSet {
        // This is null when capabilities or its otherCapabilities is null. Null or empty here
        // sends the shutdown choice to the model list instead of the capability list.
        val supportedOptionalCapabilities = capabilities
            ?.otherCapabilities
            ?.knownValueOrNull()
        when {
            // Only the presence of modes matters here; their values are not read.
            grillModes.isNotEmpty() -> add(GRILL_MODES_PRIMITIVE)
        }
        // Probe setup and the timer are added for every appliance, whatever its model or
        // capabilities.
        add(SETUP_PROBE_PRIMITIVE)
        add(SET_TIMER_PRIMITIVE)
        when {
            // Comparing with true makes null capabilities or null controlInterfaces count as no
            // light toggle.
            capabilities?.controlInterfaces?.contains(ApplianceController.ControlInterface.STATELESS_LIGHT_TOGGLE) == true -> add(
                KNOB_LIGHTS_PRIMITIVE
            )
        }
        // source only feeds the log line; the branches do the adding as a side effect.
        val source = when {
            supportedOptionalCapabilities.isNullOrEmpty() -> {
                addAll(modelShutDownPrimitives(model))
                "appliance model ($model)"
            }
            else -> {
                // The model list is not consulted in this branch, so a model from the first group
                // that reports capabilities without SUPPORTS_SHUTDOWN gets no shutdown entry.
                supportedOptionalCapabilities.forEach { capability ->
                    when (capability) {
                        OtherApplianceCapabilities.SUPPORTS_SHUTDOWN -> {
                            // A null result, which comes from Unsupported behavior, adds nothing,
                            // even though the capability is reported.
                            shutDownPrimitive(shutDownBehavior, capabilities)?.let { primitive ->
                                add(primitive)
                            }
                        }
                        OtherApplianceCapabilities.CAN_BE_REMOTE_DISPLAY -> Unit
                        OtherApplianceCapabilities.SUPPORTS_PROBE_TEMPERATURE_RANGE_ALERT -> Unit
                        OtherApplianceCapabilities.RECHARGEABLE -> Unit
                        OtherApplianceCapabilities.SUPPORTS_RESTART -> Unit
                        OtherApplianceCapabilities.SUPPORTS_IGNITION_REQUEST -> Unit
                        OtherApplianceCapabilities.SUPPORTS_GRILL_COOK_MODE -> Unit
                        OtherApplianceCapabilities.SUPPORTS_SMOKE_BOOST_COOK_MODE -> Unit
                        OtherApplianceCapabilities.SUPPORTS_OBSERVE_COOK_MODE -> Unit
                        OtherApplianceCapabilities.SUPPORTS_INDIRECT_COOK_MODE -> Unit
                        OtherApplianceCapabilities.SUPPORTS_CUSTOM_COOK_MODE -> Unit
                        OtherApplianceCapabilities.SUPPORTS_SIMPLE_INTENSITY_COOK_MODE -> Unit
                        OtherApplianceCapabilities.REQUIRES_SET_CAVITY_TEMPERATURE_ON_DEVICE_FIRST -> Unit
                        OtherApplianceCapabilities.SUPPORTS_BLE_OTA -> Unit
                        OtherApplianceCapabilities.SUPPORTS_WIFI_OTA -> Unit
                        OtherApplianceCapabilities.SUPPORTS_TIME_ZONE -> Unit
                        OtherApplianceCapabilities.SUPPORTS_DISPLAY_OPTIONS -> Unit
                        OtherApplianceCapabilities.SUPPORTS_MANUAL_COOK_MODE -> Unit
                        OtherApplianceCapabilities.SUPPORTS_SEAR_COOK_MODE -> Unit
                        OtherApplianceCapabilities.SUPPORTS_STEAM_COOK_MODE -> Unit
                        OtherApplianceCapabilities.SUPPORTS_WARM_COOK_MODE -> Unit
                        OtherApplianceCapabilities.SUPPORTS_TANK_SCALE_INSERT_TYPE -> Unit
                        OtherApplianceCapabilities.SUPPORTS_WIRELESS_PROBES -> Unit
                        OtherApplianceCapabilities.SUPPORTS_ACR_PROVISIONING -> Unit
                    }
                }
                "appliance capabilities"
            }
        }
        // This runs inside the builder, so this is the set built so far, logged as its types.
        logger.i { "[$applianceId] default primitives sourced from $source: ${this.map { it.type }}" }
    }.toList()

    return primitives
}

/**
 * Picks the shutdown entry by behavior. Unsupported gives null. Immediate gives a fan-off title
 * with the default icon when capabilities.isCharcoalWithShutdown holds, and otherwise the
 * stop-grill title and icon. Slow gives the base primitive unchanged.
 */
private fun shutDownPrimitive(
    behavior: ShutDownBehavior,
    capabilities: ApplianceController.ApplianceCapabilities?
): Primitive? {
    return when (behavior) {
        ShutDownBehavior.Unsupported -> null
        ShutDownBehavior.Immediate -> if (capabilities.isCharcoalWithShutdown) {
            SHUT_DOWN_PRIMITIVE.copy(title = R.string.grill_fan_off_alert_title)
        } else {
            SHUT_DOWN_PRIMITIVE.copy(
                title = R.string.stop_grill_mode_label,
                icon = R.drawable.stop_grill
            )
        }

        is ShutDownBehavior.Slow -> SHUT_DOWN_PRIMITIVE
    }
}

/**
 * Example: a Wasp with null capabilities gives TEMP_ALERT, RANGE_ALERT, DONENESS_GUIDE, RECIPES
 * and SET_TIMER. A Genesis with null capabilities gives the same list without RANGE_ALERT.
 */
fun basePrimitives(
    model: ApplianceModel,
    capabilities: ApplianceController.ApplianceCapabilities?
): List<Primitive> {
    // mutableSetOf keeps insertion order, so the temperature alert always comes first.
    val basePrimitives = mutableSetOf(
        TEMP_ALERT_PRIMITIVE
    )

    val optionalCapabilities = capabilities?.otherCapabilities?.knownValueOrNull()
    // The model fallback applies both when capabilities are unknown and when they are known but
    // lack the range alert.
    if (optionalCapabilities != null &&
        optionalCapabilities.contains(OtherApplianceCapabilities.SUPPORTS_PROBE_TEMPERATURE_RANGE_ALERT)) {
        basePrimitives.add(RANGE_ALERT_PRIMITIVE)
    } else {
        if (model is ApplianceModel.Portable.Wasp ||
            model is ApplianceModel.Portable.Batwoman ||
            model is ApplianceModel.Grill.ConnectHub
        ) {
            basePrimitives.add(RANGE_ALERT_PRIMITIVE)
        }
    }
    basePrimitives.addAll(listOf(
        DONENESS_GUIDE_PRIMITIVE,
        RECIPES_PRIMITIVE,
        SET_TIMER_PRIMITIVE
    ))

    return basePrimitives.toList()
}
