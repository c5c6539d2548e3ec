/*
 * Records whether the WeberID signup prompt is pending by passing the given flag and the injected
 * context to the preferences helper.
 */
package com.syrerex.companion.weberid.usecase

import android.content.Context
import com.syrerex.util.JuneSharedPreferences

internal class SetWeberIdSignupPromptShouldBeShown(
    private val context: Context,
    private val juneSharedPreferences: JuneSharedPreferences,
) {

    fun setShouldShowSignupPrompt(shouldShowScreen: Boolean) {
        juneSharedPreferences.setWeberIdSignupPending(context, shouldShowScreen)
    }
}
