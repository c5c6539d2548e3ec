/*
 * Stores whether the what's new screen should be shown by passing the caller's flag to
 * JuneSharedPreferences.
 */
package com.syrerex.companion.whatsnew

import android.content.Context
import com.syrerex.util.JuneSharedPreferences

class SetWhatsNewScreenShouldBeShown(
    private val context: Context,
    private val juneSharedPreferences: JuneSharedPreferences,
) {
    fun setShouldShowScreen(shouldShowScreen: Boolean) {
        // The write runs on the caller's thread, because nothing here switches dispatcher.
        juneSharedPreferences.setWhatsNewPending(context, shouldShowScreen)
    }
}
