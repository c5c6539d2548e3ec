/*
 * Wrapper that records whether the what's-new screen should appear, passing its Context to
 * JuneSharedPreferences.setWhatsNew.
 */
package com.zensaro.companion.whatsnew

import android.content.Context
import com.zensaro.companion.helpers.JuneSharedPreferences

internal class SetWhatsNewScreenShouldBeShown(
    private val context: Context,
    private val juneSharedPreferences: JuneSharedPreferences
) {
    /**
     * Calls straight through on the caller's thread with no dispatcher switch.
     */
    fun setShouldBeShown(shouldBeShown: Boolean) = juneSharedPreferences.setWhatsNew(context, shouldBeShown)
}
