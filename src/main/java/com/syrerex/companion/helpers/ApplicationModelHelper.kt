/*
 * Maps each ApplianceModel variant to a localized name and a localized description. Each function
 * picks a string resource id in a when expression and resolves it once through the Resources
 * passed in. Many variants have no separate description and reuse their name string, for example
 * Lumin, Storm, Snorkel and Unknown.
 */
package com.syrerex.companion.helpers

import android.content.res.Resources
import androidx.annotation.StringRes
import com.syrerex.appliance.ApplianceModel
import com.syrerex.companion.domain.R

/**
 * The when is used as a value and has no else, so the compiler requires every ApplianceModel
 * subtype to be covered. A new subtype without a branch stops compilation here and in
 * getApplianceDescription.
 */
fun ApplianceModel.getApplianceName(resources: Resources): String {
    // Branches are tested from top to bottom and the first matching is check wins. A subtype
    // placed after a branch for its supertype would never be reached.
    @StringRes val nameResId = when (this) {
        is ApplianceModel.Grill.SmokeFire -> R.string.smoke_fire_name
        is ApplianceModel.Grill.Genesis -> R.string.genesis_name
        is ApplianceModel.Grill.GoldenDollar.GenesisSmart -> R.string.genesis_smart
        is ApplianceModel.Grill.GoldenDollar.SpiritSmart -> R.string.spirit_smart
        is ApplianceModel.Grill.GoldenDollar.WeberQSmart -> R.string.weber_q_smart
        is ApplianceModel.Grill.Pulse.OneThousand -> R.string.pulse_1000_name
        is ApplianceModel.Grill.Pulse.TwoThousand -> R.string.pulse_2000_name
        is ApplianceModel.Grill.ConnectHub -> R.string.connect_hub_name
        is ApplianceModel.Grill.Spirit -> R.string.spirit_name
        is ApplianceModel.Grill.Martini -> R.string.martini_name
        is ApplianceModel.Grill.Gimlet -> R.string.gimlet_name
        is ApplianceModel.Grill.Lumin -> R.string.lumin
        is ApplianceModel.Grill.Model2 -> R.string.model_2
        is ApplianceModel.Grill.Model3 -> R.string.model_3
        is ApplianceModel.Grill.Snorkel -> R.string.snorkel
        is ApplianceModel.Grill.Take5 -> R.string.take_5
        is ApplianceModel.Grill.GreenDay -> R.string.green_day_name
        is ApplianceModel.Grill.Storm -> R.string.storm
        is ApplianceModel.Unknown -> R.string.unknown_appliance_model
        is ApplianceModel.Portable.Batwoman -> R.string.batwoman
        is ApplianceModel.Portable.Wasp -> R.string.wasp
    }
    // getString throws Resources.NotFoundException if the chosen id is missing from the given
    // resources.
    return resources.getString(nameResId)
}

fun ApplianceModel.getApplianceDescription(resources: Resources): String {
    // Pulse is matched as a whole here, so OneThousand and TwoThousand share pulse_description.
    // The name function gives each of them its own string.
    @StringRes val descriptionResId = when (this) {
        is ApplianceModel.Grill.SmokeFire -> R.string.smoke_fire_description
        is ApplianceModel.Grill.Genesis -> R.string.genesis_smart
        is ApplianceModel.Grill.GoldenDollar.GenesisSmart -> R.string.genesis_smart
        is ApplianceModel.Grill.GoldenDollar.SpiritSmart -> R.string.spirit_smart
        is ApplianceModel.Grill.GoldenDollar.WeberQSmart -> R.string.weber_q_smart
        is ApplianceModel.Grill.Pulse -> R.string.pulse_description
        is ApplianceModel.Grill.ConnectHub -> R.string.connect_hub_description
        is ApplianceModel.Grill.Spirit -> R.string.spirit_smart
        is ApplianceModel.Grill.Martini -> R.string.martini_description
        is ApplianceModel.Grill.Gimlet -> R.string.gimlet_description
        is ApplianceModel.Grill.Lumin -> R.string.lumin
        is ApplianceModel.Grill.Model2 -> R.string.model_2
        is ApplianceModel.Grill.Model3 -> R.string.model_3
        is ApplianceModel.Grill.Snorkel -> R.string.snorkel
        is ApplianceModel.Grill.Take5 -> R.string.take_5
        is ApplianceModel.Grill.GreenDay -> R.string.green_day_description
        is ApplianceModel.Grill.Storm -> R.string.storm
        is ApplianceModel.Unknown -> R.string.unknown_appliance_model
        is ApplianceModel.Portable.Batwoman -> R.string.batwoman
        is ApplianceModel.Portable.Wasp -> R.string.wasp
    }
    // Resolved the same way as the name, so a missing id throws in the same way.
    return resources.getString(descriptionResId)
}
