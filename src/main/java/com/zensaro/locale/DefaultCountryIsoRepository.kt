/*
 * Reads the network country ISO from the telephony service on first access and exposes it in upper
 * case as a state flow that is never updated afterward.
 */
package com.zensaro.locale

import android.content.Context
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DefaultCountryIsoRepository(private val context: Context) : CountryIsoRepository {
    private val telephonyManager: TelephonyManager? by lazy {
        ContextCompat.getSystemService(context, TelephonyManager::class.java)
    }

    override val countryIso: StateFlow<String> by lazy {
        // A missing service or an empty value falls back to US.
        val iso = telephonyManager?.networkCountryIso?.takeUnless { it.isEmpty() }
            ?: CountryIsoRepository.ISO_US
        MutableStateFlow(iso.uppercase())
    }
}
