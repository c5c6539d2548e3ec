package com.zensaro.locale

import kotlinx.coroutines.flow.StateFlow

/**
 * Supply the country ISO value from the system telephony values.
 */
interface CountryIsoRepository {
    /**
     * The current value of the country ISO from the system telephony values.  Defaults to [ISO_US] if there is no
     * valid country ISO.
     */
    val countryIso: StateFlow<String>

    /**
     * Shared fallback so that every implementation reports the same default country.
     */
    companion object {
        /**
         * The default country ISO as America.
         */
        const val ISO_US = "US"
    }
}
