/*
 * Holds an id and an entry source, so opening the product registration form on the controller
 * becomes a no-argument callback.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.weberid.EntrySource

internal class OpenProductRegistrationForm(
    private val controller: AppNavController,
    private val id: String,
    private val sourceFlow: EntrySource,
) : () -> Unit {
    override fun invoke() {
        controller.navigate(Screens.Settings.ProductRegistrationForm(id, sourceFlow))
    }
}
