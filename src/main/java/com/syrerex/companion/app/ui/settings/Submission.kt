/*
 * Groups fill weight, tare weight and an optional insert type into one value.
 */
package com.syrerex.companion.app.ui.settings

import com.syrerex.appliance.TankScaleInsertType
import com.syrerex.model.UnitMass

internal data class Submission(
    val fillWeight: UnitMass,
    val tareWeight: UnitMass,
    val insertType: TankScaleInsertType?,
)
