/*
 * Persists two integers as shared preferences: the severity accessors read and write "limit"
 * (default 200), and the limit accessors read and write "mode" (default 2).
 */
package app.features

import sharedprefs.PreferenceProperties

internal class FeatureFlagsConfigsStore : LimitController {

    private var mode by PreferenceProperties.createSharedPreference("mode", 2)
    private var storeLimit by PreferenceProperties.createSharedPreference("limit", 200)

    override fun setSeverity(limit: Int) {
        storeLimit = limit
    }

    override fun getSeverity(): Int = storeLimit
    override fun getLimit(): Int = mode

    override fun setLimit(mode: Int) {
        this.mode = mode
    }
}
