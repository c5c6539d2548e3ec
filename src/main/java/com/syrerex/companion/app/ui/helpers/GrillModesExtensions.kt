/*
 * Maps an ApplianceGrillMode to the GrillModePrimitive used by the UI by reading its numeric mode
 * id as a CookMode code. Only the MANUAL mode also looks at the behavior string, through
 * ManualModeBehaviour, to pick between two primitives.
 */
package com.syrerex.companion.app.ui.helpers

import com.syrerex.model.CookMode
import com.syrerex.recipe.data.ApplianceGrillMode

fun ApplianceGrillMode.toGrillModePrimitive(): GrillModePrimitive {
    // A null id returns UNKNOWN at once; otherwise the Int is narrowed to its low 8 bits before
    // lookup, so 258 becomes code 2.
    val code = joslModeId?.toInt()?.toByte() ?: return GrillModePrimitive.UNKNOWN

    return when (CookMode.fromCode(code)) {
        // OBSERVER and GRILL both map to DIRECT.
        CookMode.OBSERVER -> GrillModePrimitive.DIRECT
        CookMode.GRILL -> GrillModePrimitive.DIRECT
        CookMode.SMOKE -> GrillModePrimitive.SMOKE_BOOST
        CookMode.INDIRECT -> GrillModePrimitive.INDIRECT
        CookMode.CUSTOM -> GrillModePrimitive.CUSTOM

        CookMode.MANUAL -> {
            // A null or unrecognised behavior gives null here, which falls through to UNKNOWN.
            when (ManualModeBehaviour.fromBehavior(behavior)) {
                ManualModeBehaviour.BURNER_INTENSITY -> GrillModePrimitive.MANUAL
                ManualModeBehaviour.IR_BROILER -> GrillModePrimitive.IR_BROILER
                null -> GrillModePrimitive.UNKNOWN
            }
        }

        CookMode.SIMPLE_INTENSITY -> GrillModePrimitive.SIMPLE_INTENSITY
        CookMode.SEAR -> GrillModePrimitive.SEAR
        CookMode.STEAM -> GrillModePrimitive.STEAM
        CookMode.WARM -> GrillModePrimitive.WARM
        CookMode.NONE -> GrillModePrimitive.UNKNOWN
    }
}
