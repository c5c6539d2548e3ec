/*
 * Maps each appliance model to a support flag and to a localized name or description looked up in
 * the given Resources. Each mapping is a when expression with no else branch, so a new model
 * subtype stops compilation until every mapping handles it. Name and description differ only in
 * how finely Pulse is split.
 */
package com.zensaro.companion.helpers

import android.content.res.Resources
import com.zensaro.appliance.ApplianceModel
import com.zensaro.companion.domain.R

/**
 * Only Martini is flagged unsupported. Every other model, Unknown included, reads false, so an
 * unrecognized appliance is not blocked by this check.
 */
internal val ApplianceModel.isUnsupported: Boolean
    get() = when (this) {
        ApplianceModel.Grill.Martini -> true
        is ApplianceModel.Oven,
        ApplianceModel.Grill.ConnectHub,
        ApplianceModel.Grill.SmokeFire,
        is ApplianceModel.Grill.Pulse,
        ApplianceModel.Grill.Spirit,
        ApplianceModel.Grill.Genesis,
        ApplianceModel.Grill.Gimlet,
        ApplianceModel.Unknown -> false
    }

/**
 * Pulse is split into OneThousand and TwoThousand with separate names. For this when to compile
 * without an else, Pulse can have no other subtypes. Unknown maps to appliance_type_unknown.
 */
internal fun ApplianceModel.getDisplayName(resources: Resources): String =
    resources.getString(
        when (this) {
            is ApplianceModel.Grill.SmokeFire -> R.string.appliance_name_smokefire
            is ApplianceModel.Grill.Genesis -> R.string.appliance_name_genesis
            is ApplianceModel.Grill.Pulse.OneThousand -> R.string.appliance_name_pulse_1000
            is ApplianceModel.Grill.Pulse.TwoThousand -> R.string.appliance_name_pulse_2000
            is ApplianceModel.Grill.ConnectHub -> R.string.appliance_name_connect_hub
            is ApplianceModel.Grill.Spirit -> R.string.appliance_name_spirit
            is ApplianceModel.Grill.Martini -> R.string.appliance_name_martini
            is ApplianceModel.Grill.Gimlet -> R.string.appliance_name_gimlet
            is ApplianceModel.Oven.Dragon -> R.string.appliance_name_dragon
            is ApplianceModel.Oven.Meerkat -> R.string.appliance_name_meerkat
            is ApplianceModel.Oven.Penguin -> R.string.appliance_name_penguin
            is ApplianceModel.Unknown -> R.string.appliance_type_unknown
        }
    )

/**
 * Unlike the name lookup, all Pulse models share one description. Unknown reuses
 * appliance_type_unknown, the same text as its name.
 */
internal fun ApplianceModel.getDescription(resources: Resources): String =
    resources.getString(
        when (this) {
            is ApplianceModel.Grill.SmokeFire -> R.string.appliance_description_smokefire
            is ApplianceModel.Grill.Genesis -> R.string.appliance_description_genesis
            is ApplianceModel.Grill.Pulse -> R.string.appliance_description_pulse
            is ApplianceModel.Grill.ConnectHub -> R.string.appliance_description_connect_hub
            is ApplianceModel.Grill.Spirit -> R.string.appliance_description_spirit
            is ApplianceModel.Grill.Martini -> R.string.appliance_description_martini
            is ApplianceModel.Grill.Gimlet -> R.string.appliance_description_gimlet
            is ApplianceModel.Oven.Dragon -> R.string.appliance_description_dragon
            is ApplianceModel.Oven.Meerkat -> R.string.appliance_description_meerkat
            is ApplianceModel.Oven.Penguin -> R.string.appliance_description_penguin
            is ApplianceModel.Unknown -> R.string.appliance_type_unknown
        }
    )
