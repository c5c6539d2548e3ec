/*
 * Maps each appliance model to the ordered list of UI actions, or primitives, offered for it. Each
 * Primitive is built once as a private top-level value that pairs a PrimitiveType with a
 * string-resource title and a drawable icon. Those single instances are shared by the per-family
 * lists, so one object appears in several lists. primitivesFor is the only public entry point and
 * returns one of those lists unchanged, keeping the order in which it was declared.
 */
@file:JvmName("ApplianceModelExtenstionsKt")

package com.zensaro.companion.app.ui.helpers

import com.zensaro.appliance.ApplianceModel
import com.syrerex.connect.R

/**
 * The primitives offered for the given appliance model.
 */
fun primitivesFor(model: ApplianceModel): List<Primitive> {
    // The when is used as an expression and has no else branch, so it compiles only while every
    // ApplianceModel subtype is named. A new model must be mapped here. Unknown gets an empty
    // list, so no actions are offered for it. Oven.Dragon, Meerkat and Penguin all share one list,
    // and so do Genesis and Spirit and both Pulse models.
    return when (model) {
        is ApplianceModel.Oven.Dragon, is ApplianceModel.Oven.Meerkat, is ApplianceModel.Oven.Penguin -> ovenPrimitives
        is ApplianceModel.Grill.ConnectHub -> connectHubPrimitives
        is ApplianceModel.Grill.Genesis, is ApplianceModel.Grill.Spirit -> genesisPrimitives
        is ApplianceModel.Grill.Pulse.OneThousand, is ApplianceModel.Grill.Pulse.TwoThousand -> pulsePrimitives
        is ApplianceModel.Grill.SmokeFire -> smokeFirePrimitives
        is ApplianceModel.Grill.Martini -> martiniPrimitives
        is ApplianceModel.Grill.Gimlet -> gimletPrimitives
        is ApplianceModel.Unknown -> listOf()
    }
}

private val changeTempPrimitive: Primitive =
    Primitive(
        type = PrimitiveType.CHANGE_TEMP,
        title = R.string.grill_set_temp_primitive,
        icon = R.drawable.ic_target_temperature,
    )

private val knobLightsPrimitive: Primitive =
    Primitive(
        type = PrimitiveType.KNOB_LIGHTS,
        title = R.string.toggle_knob_lights_primitive,
        icon = R.drawable.ic_knoblight,
    )

/**
 * Bake, roast and warm all use the smoke-boost drawable, so on screen these three differ only by
 * their title.
 */
private val ovenBakePrimitive: Primitive =
    Primitive(
        type = PrimitiveType.OVEN_BAKE,
        title = R.string.oven_bake_primitive,
        icon = R.drawable.ic_icon_smokeboost,
    )

private val ovenRoastPrimitive: Primitive =
    Primitive(
        type = PrimitiveType.OVEN_ROAST,
        title = R.string.oven_roast_primitive,
        icon = R.drawable.ic_icon_smokeboost,
    )

private val ovenWarmPrimitive: Primitive =
    Primitive(
        type = PrimitiveType.OVEN_WARM,
        title = R.string.oven_warm_primitive,
        icon = R.drawable.ic_icon_smokeboost,
    )

/**
 * Only connectHubPrimitives includes this range alert.
 */
private val rangeAlertPrimitive =
    Primitive(
        type = PrimitiveType.RANGE_ALERT,
        title = R.string.grill_temp_range_alert_primitive,
        icon = R.drawable.ic_temperature_range,
    )

private val setTimerPrimitive: Primitive =
    Primitive(
        type = PrimitiveType.SET_TIMER,
        title = R.string.grill_timer_primitive,
        icon = R.drawable.ic_timer_glass,
    )

private val shutDownPrimitive: Primitive =
    Primitive(
        type = PrimitiveType.SHUT_DOWN,
        title = R.string.grill_shut_down_primitive,
        icon = R.drawable.ic_shutdown,
    )

private val smokeBoostPrimitive: Primitive =
    Primitive(
        type = PrimitiveType.SMOKE_BOOST,
        title = R.string.grill_smokeboost_primitive,
        icon = R.drawable.ic_icon_smokeboost,
    )

private val tempAlertPrimitive: Primitive =
    Primitive(
        type = PrimitiveType.TEMP_ALERT,
        title = R.string.grill_temp_alert_primitive,
        icon = R.drawable.ic_temperature_alert,
    )

private val preheatPrimitive: Primitive = Primitive(
    type = PrimitiveType.PREHEAT,
    title = R.string.preheat_primitive,
    icon = R.drawable.ic_icon_preheat,
)

private val irBroilerPrimitive: Primitive = Primitive(
    type = PrimitiveType.IR_BROILER,
    title = R.string.infrared_broiler_primitive,
    icon = R.drawable.ic_icon_infrared,
)

private val manualModePrimitive: Primitive = Primitive(
    type = PrimitiveType.MANUAL_MODE,
    title = R.string.manual_mode_primitive_title,
    icon = R.drawable.ic_manula_mode,
)

/**
 * Each list below fixes the order in which primitivesFor returns its items. For example, a
 * SmokeFire model yields change temp, temp alert, timer, smoke boost, then shut down.
 */
private val ovenPrimitives: List<Primitive> = listOf(ovenBakePrimitive, ovenRoastPrimitive, ovenWarmPrimitive)

private val smokeFirePrimitives: List<Primitive> = listOf(
    changeTempPrimitive,
    tempAlertPrimitive,
    setTimerPrimitive,
    smokeBoostPrimitive,
    shutDownPrimitive,
)

/**
 * knobLightsPrimitive appears only here, so only Genesis and Spirit models offer knob lights.
 */
private val genesisPrimitives: List<Primitive> = listOf(changeTempPrimitive, tempAlertPrimitive, setTimerPrimitive, knobLightsPrimitive)

private val connectHubPrimitives: List<Primitive> = listOf(tempAlertPrimitive, rangeAlertPrimitive, setTimerPrimitive)

private val pulsePrimitives: List<Primitive> = listOf(tempAlertPrimitive, setTimerPrimitive)

private val martiniPrimitives: List<Primitive> = listOf(changeTempPrimitive, shutDownPrimitive)

/**
 * Gimlet's is the only list with manualModePrimitive and the longest list at six items. It also
 * shares smoke boost with SmokeFire.
 */
private val gimletPrimitives: List<Primitive> =
    listOf(changeTempPrimitive, smokeBoostPrimitive, manualModePrimitive, setTimerPrimitive, tempAlertPrimitive, shutDownPrimitive)
