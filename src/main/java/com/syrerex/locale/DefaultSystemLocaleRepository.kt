/*
 * Publishes the JVM default locale as a StateFlow and refreshes it whenever the system broadcasts
 * a locale change. The flow and its receiver are created together on the first access of
 * systemLocale. On each broadcast, the receiver re-reads Locale.getDefault() rather than reading
 * anything from the intent.
 */
package com.syrerex.locale

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Default implementation of SystemLocaleRepository dispatcher using BroadcastReceiver API.
 */
class DefaultSystemLocaleRepository(private val context: Context) : SystemLocaleRepository {
    override val systemLocale: StateFlow<Locale> by lazy { createSystemLocaleState() }

    private fun createSystemLocaleState(): StateFlow<Locale> {
        val systemLocaleState = MutableStateFlow(Locale.getDefault())

        val filter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                systemLocaleState.value = Locale.getDefault()
            }
        }, filter)

        return systemLocaleState
    }
}
