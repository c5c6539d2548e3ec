package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.model.CookTarget

/**
 * Forwards an appliance id and its [CookTarget] from [GrillModeScreen] to
 * [GrillModeViewModel.cancelCooking].
 */
class CancelCookingHandler(private val viewModel: GrillModeViewModel) :
    (String, CookTarget) -> Unit {
    /**
     * Callers invoke this positionally, so arguments must follow the (String, CookTarget) order.
     */
    override fun invoke(applianceId: String, target: CookTarget) {
        viewModel.cancelCooking(applianceId, target)
    }
}
