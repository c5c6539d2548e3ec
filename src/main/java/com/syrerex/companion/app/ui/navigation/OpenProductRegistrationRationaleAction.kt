/*
 * Zero-argument action that opens the product registration rationale screen with the stored id and
 * entry source, which that screen's renderer forwards to the registration form.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.weberid.EntrySource

class OpenProductRegistrationRationaleAction(
    private val navController: AppNavController,
    private val id: String,
    private val sourceFlow: EntrySource,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screens.Settings.ProductRegistrationRationale(id, sourceFlow))
    }
}
