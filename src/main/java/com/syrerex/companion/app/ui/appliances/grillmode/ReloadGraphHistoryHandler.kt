package com.syrerex.companion.app.ui.appliances.grillmode

/**
 * Asks [GrillModeViewModel.reloadGraphHistory] to reload the graph history
 * shown on [GrillModeScreen].
 */
class ReloadGraphHistoryHandler(private val viewModel: GrillModeViewModel) :
    () -> Unit {
    /**
     * Each call forwards one reload request; repeated calls are not debounced here.
     */
    override fun invoke() {
        viewModel.reloadGraphHistory()
    }
}
