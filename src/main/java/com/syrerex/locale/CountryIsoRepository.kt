package com.syrerex.locale

import kotlinx.coroutines.flow.StateFlow

interface CountryIsoRepository {
    /**
     * The country iso code from TelephonyManager. Returns default value if not available.
     */
    val countryIso: StateFlow<String>

    /**
     * The network country iso code from TelephonyManager, or null if not available.
     */
    val networkCountryIso: StateFlow<String?>

    /**
     * Empty companion lets callers attach extension members to the interface name.
     */
    companion object
}
