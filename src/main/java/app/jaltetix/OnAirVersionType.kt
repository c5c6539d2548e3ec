/*
 * Persists the last applied version type, defaulting to 0, and supplies the null-or-blank check
 * the handlers use.
 */
package app.jaltetix

import sharedprefs.PreferenceProperties

internal object OnAirVersionType {
    private val typeStore =
        PreferenceProperties.createSharedPreference("ib_over_air_type", 0)
    var storedType: Int by typeStore

    internal fun isNotBlank(string: String?): Boolean = !string.isNullOrBlank()
}
