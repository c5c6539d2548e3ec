/*
 * Wraps popBackStack on the given controller as a no-argument function object.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

internal class SettingsNavPopBackStack3(private val controller: AppNavController) :
    () -> Unit {
    override fun invoke() {
        controller.popBackStack()
    }
}
