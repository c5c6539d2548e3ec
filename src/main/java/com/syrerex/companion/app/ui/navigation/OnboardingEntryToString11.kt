/*
 * Turns any navigation key into text by calling its toString.
 */
package com.syrerex.companion.app.ui.navigation

internal object OnboardingEntryToString11 : (Any) -> String {
    override fun invoke(it: Any): String = it.toString()
}
