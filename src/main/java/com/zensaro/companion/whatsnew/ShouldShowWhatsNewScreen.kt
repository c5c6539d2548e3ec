/*
 * Reads the what's-new flag from JuneSharedPreferences inside a one-value Flow.
 * flowOn(Dispatchers.IO) moves the read off the collector's thread.
 */
package com.zensaro.companion.whatsnew

import android.content.Context
import com.zensaro.companion.helpers.JuneSharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class ShouldShowWhatsNewScreen(
    private val context: Context,
    private val juneSharedPreferences: JuneSharedPreferences
) {
    operator fun invoke() =
        flow {
            // The read happens on every collection, so each collector gets the value stored at
            // that moment.
            val showWhatsNew = juneSharedPreferences.isWhatsNew(context)
            emit(showWhatsNew)
        }.flowOn(Dispatchers.IO)
}
