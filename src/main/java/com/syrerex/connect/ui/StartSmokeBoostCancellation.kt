/*
 * Function object that, when invoked, tells the main view model that starting smoke boost was
 * declined.
 */
package com.syrerex.connect.ui

import com.syrerex.connect.feature.main.viewmodel.MainViewModel

class StartSmokeBoostCancellation(
    private val mainViewModel: MainViewModel,
    private val retry: StartSmokeBoostRetryDialog
) : () -> Unit {
    override fun invoke() = mainViewModel.onStartSmokeboostCancelled()
}
