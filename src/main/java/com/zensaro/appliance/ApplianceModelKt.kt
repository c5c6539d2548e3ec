/*
 * Converts the enum, pairings, discovered appliances and stored ApplianceInfo into the sealed
 * ApplianceModel, and every conversion ends in fromModel. Anything that cannot be matched becomes
 * Unknown.
 */
package com.zensaro.appliance

import com.zensaro.AppliancePairing
import com.zensaro.DiscoveredAppliance
import com.zensaro.model.ApplianceModel.DIGITAL_KEYCHAIN_IRON_MAN_GENESIS
import com.zensaro.model.ApplianceModel.DIGITAL_KEYCHAIN_MARVEL_SPIRIT
import com.zensaro.model.ApplianceModel.DRAGON
import com.zensaro.model.ApplianceModel.FALCON
import com.zensaro.model.ApplianceModel.GENESIS
import com.zensaro.model.ApplianceModel.GIMLET
import com.zensaro.model.ApplianceModel.MARTINI
import com.zensaro.model.ApplianceModel.MEERKAT
import com.zensaro.model.ApplianceModel.PENGUIN
import com.zensaro.model.ApplianceModel.PULSE_1000
import com.zensaro.model.ApplianceModel.PULSE_2000
import com.zensaro.model.ApplianceModel.SABER
import com.zensaro.model.ApplianceModel.SPIRIT
import com.zensaro.model.ApplianceModel.UNKNOWN
import com.zensaro.recipe.data.ApplianceInfo

/**
 * A null receiver, or a deviceName that matches no constant's deviceModel, yields Unknown; if two
 * constants share a deviceModel, the first in declaration order wins.
 */
public fun ApplianceInfo?.fromApplianceInfo(): ApplianceModel = this?.let { info ->
    com.zensaro.model.ApplianceModel.values().firstOrNull {
        it.deviceModel == info.deviceName
    }?.fromModel()
} ?: ApplianceModel.Unknown

public fun AppliancePairing.fromPairing(): ApplianceModel = model.fromModel()

public fun DiscoveredAppliance.fromDiscoveredAppliance(): ApplianceModel = model.fromModel()

/**
 * The two digital keychain constants collapse onto Genesis and Spirit, so fromModel followed by
 * toModel returns GENESIS or SPIRIT rather than the keychain constant; only these two constants
 * lose their identity in the round trip.
 */
public fun com.zensaro.model.ApplianceModel.fromModel(): ApplianceModel = when (this) {
    DRAGON -> ApplianceModel.Oven.Dragon
    MEERKAT -> ApplianceModel.Oven.Meerkat
    PENGUIN -> ApplianceModel.Oven.Penguin
    SABER -> ApplianceModel.Grill.ConnectHub
    GIMLET -> ApplianceModel.Grill.Gimlet
    PULSE_1000 -> ApplianceModel.Grill.Pulse.OneThousand
    PULSE_2000 -> ApplianceModel.Grill.Pulse.TwoThousand
    MARTINI -> ApplianceModel.Grill.Martini
    FALCON -> ApplianceModel.Grill.SmokeFire
    GENESIS -> ApplianceModel.Grill.Genesis
    SPIRIT -> ApplianceModel.Grill.Spirit
    DIGITAL_KEYCHAIN_IRON_MAN_GENESIS -> ApplianceModel.Grill.Genesis
    DIGITAL_KEYCHAIN_MARVEL_SPIRIT -> ApplianceModel.Grill.Spirit
    UNKNOWN -> ApplianceModel.Unknown
}
