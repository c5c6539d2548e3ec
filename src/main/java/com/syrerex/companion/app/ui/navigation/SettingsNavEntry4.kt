/*
 * Turns a SendFeedback route into its content key through toString.
 */
package com.syrerex.companion.app.ui.navigation

internal object SettingsNavEntry4 : (Any) -> String {
    override fun invoke(it: Any) = it.toString()
}
