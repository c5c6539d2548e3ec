/*
 * Turns changes to one SharedPreferences key into a Flow: each collection emits a first read at
 * once, then re-reads after each change to that key, and unregisters the listener when collection
 * ends.
 */
package com.syrerex.util

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

fun <T> SharedPreferences.observe(
    key: String,
    readValue: suspend () -> T
): Flow<T> =
    callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, k ->
            if (key == k) {
                // Each change launches its own coroutine, so slow reads may emit in a different
                // order than the changes happened.
                launch { send(readValue()) }
            }
        }
        registerOnSharedPreferenceChangeListener(listener)
        launch {
            send(readValue())
        }
        awaitClose {
            unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
