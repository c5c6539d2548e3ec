package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.model.CookTarget

/**
 * Forwards the selected [CookTarget] (or `null`) from [GrillModeScreen] to
 * [GrillModeViewModel.updateSelectedCookTarget].
 */
class UpdateCookTargetHandler(private val viewModel: GrillModeViewModel) :
    (CookTarget?) -> Unit {
    /**
     * A null target is forwarded unchanged; this handler supplies no default target.
     */
    override fun invoke(target: CookTarget?) {
        viewModel.updateSelectedCookTarget(target)
    }
}
