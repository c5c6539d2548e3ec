/*
 * Carries one cavity's grill-mode state as a value type: cavityInfo and simpleIntensity may be
 * null, while cookTargetsInfo and cookMode are always present.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.model.CavityInfo
import com.syrerex.model.CookMode
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.SimpleIntensity

data class ApplianceCavityInfo(
    val cavityInfo: CavityInfo?,
    val cookTargetsInfo: List<CookTargetInfo>,
    val cookMode: CookMode,
    val supportsDirectAndIndirectModes: Boolean,
    val simpleIntensity: SimpleIntensity?
)
