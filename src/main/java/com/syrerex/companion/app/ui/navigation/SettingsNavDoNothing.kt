/*
 * No-argument callback that does nothing; being private, only this file sees it.
 */
package com.syrerex.companion.app.ui.navigation

private object SettingsNavDoNothing : () -> Unit {
    override fun invoke() = Unit
}
