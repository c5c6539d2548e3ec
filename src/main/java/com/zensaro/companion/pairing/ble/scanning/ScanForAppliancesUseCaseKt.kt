/*
 * Holds the fallback mapping from manufacturer model ids to appliance models, plus the internal
 * logger used by the scan use case.
 */
package com.zensaro.companion.pairing.ble.scanning

import com.syrerex.appliance.ApplianceModel
import com.syrerex.model.ModelId
import org.lighthousegames.logging.logging

/**
 * UNKNOWN and DIGITAL_KEYCHAIN both map to Unknown; because this when is an exhaustive expression,
 * adding a ModelId value fails compilation until it is mapped here.
 */
internal fun ModelId.toApplianceModel(): ApplianceModel {
    return when (this) {
        ModelId.UNKNOWN -> ApplianceModel.Unknown
        ModelId.SABER -> ApplianceModel.Grill.ConnectHub
        ModelId.FALCON -> ApplianceModel.Grill.SmokeFire
        ModelId.PULSE_1000 -> ApplianceModel.Grill.Pulse.OneThousand
        ModelId.PULSE_2000 -> ApplianceModel.Grill.Pulse.TwoThousand
        ModelId.SPIRIT -> ApplianceModel.Grill.Spirit
        ModelId.GENESIS -> ApplianceModel.Grill.Genesis
        ModelId.WASP -> ApplianceModel.Portable.Wasp
        ModelId.BATWOMAN -> ApplianceModel.Portable.Batwoman
        ModelId.DIGITAL_KEYCHAIN -> ApplianceModel.Unknown
    }
}

internal val log = logging()
