package com.syrerex.common.pairing

import org.lighthousegames.logging.logging
import com.syrerex.appliance.ApplianceModel
import com.syrerex.model.ModelId

val log = logging()

/**
 * No else branch, so every new ModelId value must be mapped here before this compiles.
 */
internal fun ModelId.toApplianceModel(): ApplianceModel =
    when (this) {
        ModelId.UNKNOWN -> ApplianceModel.Unknown
        ModelId.SABER -> ApplianceModel.Grill.ConnectHub
        ModelId.FALCON -> ApplianceModel.Grill.SmokeFire
        ModelId.PULSE_1000 -> ApplianceModel.Grill.Pulse.OneThousand
        ModelId.PULSE_2000 -> ApplianceModel.Grill.Pulse.TwoThousand
        ModelId.SPIRIT -> ApplianceModel.Grill.Spirit
        ModelId.GENESIS -> ApplianceModel.Grill.Genesis
        ModelId.WASP -> ApplianceModel.Portable.Wasp
        ModelId.BATWOMAN -> ApplianceModel.Portable.Batwoman
        // DIGITAL_KEYCHAIN has no ApplianceModel of its own and is treated like UNKNOWN.
        ModelId.DIGITAL_KEYCHAIN -> ApplianceModel.Unknown
    }
