/*
 * Reads the network country code from the device's TelephonyManager and exposes it as two
 * StateFlows: one with a "US" fallback and uppercasing, and one nullable. Each flow is built on
 * first access from the telephony service, which is looked up lazily and shared by both. Nothing
 * in this class updates either flow after creation.
 */
package com.syrerex.locale

import android.content.Context
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Default implementation of CountryIsoRepository that reads the telephony manager
 * network country and exposes it as a StateFlow.
 */
class DefaultCountryIsoRepository(
    private val context: Context
) : CountryIsoRepository {

    private val telephonyManager: TelephonyManager? by lazy { createTelephonyManager() }

    override val countryIso: StateFlow<String> by lazy { createCountryIsoState() }

    override val networkCountryIso: StateFlow<String?> by lazy { createNetworkCountryIsoState() }

    private fun createCountryIsoState(): StateFlow<String> {
        // A null or empty code becomes "US", and Locale.ROOT keeps the uppercasing independent of
        // the default locale, so "de" gives "DE".
        val countryIso = telephonyManager?.networkCountryIso.orEmpty()
            .ifEmpty { "US" }
            .uppercase(Locale.ROOT)

        return MutableStateFlow(countryIso)
    }

    private fun createNetworkCountryIsoState(): StateFlow<String?> =
        MutableStateFlow(telephonyManager?.networkCountryIso?.takeIf { it.isNotEmpty() })

    private fun createTelephonyManager(): TelephonyManager? =
        ContextCompat.getSystemService(context, TelephonyManager::class.java)
}
