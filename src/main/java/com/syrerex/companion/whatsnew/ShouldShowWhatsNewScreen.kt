/*
 * Reads the pending flag from JuneSharedPreferences as a one-shot cold flow.
 * flowOn(Dispatchers.IO) moves the read off the collector's thread, and each new collection reads
 * the flag again.
 */
package com.syrerex.companion.whatsnew

import android.content.Context
import com.syrerex.util.JuneSharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ShouldShowWhatsNewScreen(
    private val context: Context,
    private val juneSharedPreferences: JuneSharedPreferences,
) {
    operator fun invoke(): Flow<Boolean> = flow {
        emit(juneSharedPreferences.isWhatsNewPending(context))
    }
        .flowOn(Dispatchers.IO)
}
