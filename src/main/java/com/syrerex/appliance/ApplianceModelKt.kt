/*
 * Builds the sealed ApplianceModel from appliance info, pairings and discovered appliances. Each
 * path ends in fromModel, so its table decides every result, and a null ApplianceInfo
 * short-circuits to Unknown.
 */
package com.syrerex.appliance

import com.syrerex.AppliancePairing
import com.syrerex.DiscoveredAppliance
import com.syrerex.recipe.data.ApplianceInfo

/**
 * The null receiver is handled first, so no deviceModel lookup is attempted when no info exists.
 */
fun ApplianceInfo?.fromApplianceInfo() = if (this == null) {
    ApplianceModel.Unknown
} else {
    com.syrerex.model.ApplianceModel.fromDeviceModel(deviceModel).fromModel()
}

/**
 * Pairing and discovery both delegate to their model field, so they agree with each other for the
 * same constant.
 */
fun AppliancePairing.fromPairing() =
    model.fromModel()

fun DiscoveredAppliance.fromDiscovered() =
    model.fromModel()


/**
 * The table is many-to-one: each DIGITAL_KEYCHAIN constant shares its object with SPIRIT or
 * GENESIS. With no else branch, every constant must be listed.
 */
fun com.syrerex.model.ApplianceModel.fromModel() = when (this) {
    // For example, this constant gives Grill.Spirit, and Spirit.toModel() then returns SPIRIT
    // rather than this constant.
    com.syrerex.model.ApplianceModel.DIGITAL_KEYCHAIN_MARVEL_SPIRIT -> ApplianceModel.Grill.Spirit
    com.syrerex.model.ApplianceModel.DIGITAL_KEYCHAIN_IRON_MAN_GENESIS -> ApplianceModel.Grill.Genesis
    com.syrerex.model.ApplianceModel.FALCON -> ApplianceModel.Grill.SmokeFire
    com.syrerex.model.ApplianceModel.GD_GENESIS_SMART -> ApplianceModel.Grill.GoldenDollar.GenesisSmart
    com.syrerex.model.ApplianceModel.GD_SPIRIT_SMART -> ApplianceModel.Grill.GoldenDollar.SpiritSmart
    com.syrerex.model.ApplianceModel.GD_WEBERQ_SMART -> ApplianceModel.Grill.GoldenDollar.WeberQSmart
    com.syrerex.model.ApplianceModel.GENESIS -> ApplianceModel.Grill.Genesis
    com.syrerex.model.ApplianceModel.PULSE_1000 -> ApplianceModel.Grill.Pulse.OneThousand
    com.syrerex.model.ApplianceModel.PULSE_2000 -> ApplianceModel.Grill.Pulse.TwoThousand
    com.syrerex.model.ApplianceModel.SABER -> ApplianceModel.Grill.ConnectHub
    com.syrerex.model.ApplianceModel.SPIRIT -> ApplianceModel.Grill.Spirit
    com.syrerex.model.ApplianceModel.SMART_VALVE -> ApplianceModel.Grill.Martini
    com.syrerex.model.ApplianceModel.JOURNEY -> ApplianceModel.Grill.Gimlet
    // UNKNOWN lands on the same object that a null ApplianceInfo produces.
    com.syrerex.model.ApplianceModel.UNKNOWN -> ApplianceModel.Unknown
    com.syrerex.model.ApplianceModel.WASP -> ApplianceModel.Portable.Wasp
    com.syrerex.model.ApplianceModel.BATWOMAN -> ApplianceModel.Portable.Batwoman
    com.syrerex.model.ApplianceModel.LUMIN -> ApplianceModel.Grill.Lumin
    com.syrerex.model.ApplianceModel.MODEL_2 -> ApplianceModel.Grill.Model2
    com.syrerex.model.ApplianceModel.MODEL_3 -> ApplianceModel.Grill.Model3
    com.syrerex.model.ApplianceModel.GREEN_DAY -> ApplianceModel.Grill.GreenDay
    com.syrerex.model.ApplianceModel.SNORKEL -> ApplianceModel.Grill.Snorkel
    com.syrerex.model.ApplianceModel.STORM -> ApplianceModel.Grill.Storm
    com.syrerex.model.ApplianceModel.TAKE_5 -> ApplianceModel.Grill.Take5
}
