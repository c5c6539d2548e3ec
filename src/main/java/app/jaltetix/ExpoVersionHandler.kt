/*
 * Follows the same flow as the code-push handler, but with a 36-character cap and an expo suffix.
 * Null or blank input stores the not-set sentinel; otherwise the trimmed, capped value and its
 * type are persisted. It writes the same preference key as CodePushVersionHandler.
 */
package app.jaltetix

import app.platform.Logger
import sharedprefs.PreferenceProperties

internal object ExpoVersionHandler : OnAirVersionHandler {

    private val expoVersionStore =
        PreferenceProperties.createSharedPreference(
            "ib_over_air_version",
            "IBG-OVER-AIR-VERSION-NOT-SET"
        )
    var storedExpoVersion: String by expoVersionStore

    override fun applyVersion(
        version: String?,
        type: Int,
        isEmpty: Boolean?,
    ) {
        version
            ?.takeIf(OnAirVersionType::isNotBlank)
            ?.truncateExpoVersion()
            ?.let {
                storeVersion(type, it)
            } ?: handleEmptyExpoVersion()
    }

    /**
     * Unlike the code-push path, this warns on every null or blank input, with no flag to suppress
     * the warning.
     */
    private fun handleEmptyExpoVersion() {
        Logger.warn(
            "IBG-Core",
            "Expo version string is empty. All sessions and reports will be sent with the default app version"
        )
        storedExpoVersion = "IBG-OVER-AIR-VERSION-NOT-SET"
    }

    private fun storeVersion(
        type: Int,
        version: String
    ) {
        storedExpoVersion = version
        OnAirVersionType.storedType = type
    }

    private fun String.truncateExpoVersion(): String =
        trim().let {
            // Length is checked after trimming, so a trimmed value of 40 characters keeps only its
            // first 36.
            if (it.length > 36) {
                Logger.warn(
                    "IBG-Core",
                    "Expo version string exceeds the 36 character limit. Extra trailing characters will be trimmed."
                )
                it.substring(0, 36)
            } else it
        }

    internal fun withExpoSuffix(version: String): String =
        storedExpoVersion
            .takeIf { it != "IBG-OVER-AIR-VERSION-NOT-SET" }
            ?.let { String.format("%s+expo:%s", version, it) }
            ?: version
}
