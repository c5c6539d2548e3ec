/*
 * Exposes the default Locale as a state flow that refreshes whenever the system broadcasts a
 * locale change.
 */
package com.zensaro.locale

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DefaultSystemLocaleRepository(private val context: Context) : SystemLocaleRepository {
    override val systemLocale: StateFlow<Locale> by lazy {
        val state = MutableStateFlow(Locale.getDefault())

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                state.value = Locale.getDefault()
            }
        }
        // The receiver is registered only when systemLocale is first read, and this code never
        // unregisters it.
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))

        state
    }
}
