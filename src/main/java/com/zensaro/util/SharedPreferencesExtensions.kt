package com.zensaro.util

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * Returns a [Flow] which listens for changes in a single [SharedPreferences] key.
 *
 * This function takes a [key] and a [valueProvider] and returns a [Flow] emitting values of type [T].
 * It emits the value computed by [valueProvider] once when collection starts, and registers a
 * [SharedPreferences.OnSharedPreferenceChangeListener] to monitor changes to the specified [key].
 * When a change occurs to that key, it emits the latest value computed by [valueProvider].
 *
 * The listener is unregistered when the collection of the flow is stopped.
 */
inline fun <reified T>SharedPreferences.observe(key: String, noinline valueProvider: () -> T): Flow<T> {
    return callbackFlow {
        val onChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (key == changedKey) {
                // The listener cannot suspend, so each send runs in its own coroutine in the
                // flow's scope.
                launch {
                    send(valueProvider())
                }
            }
        }

        // Registered before the first read is launched, so a change made during that read still
        // emits.
        registerOnSharedPreferenceChangeListener(onChangeListener)

        launch {
            send(valueProvider())
        }

        // The flow stays open until collection stops. The lambda keeps the listener reachable
        // until then.
        awaitClose {
            unregisterOnSharedPreferenceChangeListener(onChangeListener)
        }
    }
}
