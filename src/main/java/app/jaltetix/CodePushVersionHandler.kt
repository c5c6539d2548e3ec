/*
 * Normalizes a code-push version string and persists it with its type, falling back to a not-set
 * sentinel when the input is null or blank. applyVersion trims the value, caps it at 30
 * characters, and then writes the version here and the type in OnAirVersionType.
 * withCodePushSuffix later reads the stored value to decorate an app version. The version
 * preference key is the same one ExpoVersionHandler writes, so whichever handler wrote last wins.
 */
package app.jaltetix

import app.platform.Logger
import sharedprefs.PreferenceProperties

internal object CodePushVersionHandler : OnAirVersionHandler {

    private val codePushVersionStore =
        PreferenceProperties.createSharedPreference(
            "ib_over_air_version",
            "IBG-OVER-AIR-VERSION-NOT-SET"
        )
    var storedCodePushVersion: String by codePushVersionStore

    override fun applyVersion(
        version: String?,
        type: Int,
        isEmpty: Boolean?
    ) {
        // storeVersion returns Unit, not null, so the elvis branch runs only when version is null
        // or blank.
        version
            ?.takeIf(OnAirVersionType::isNotBlank)
            ?.truncateCodePushVersion()
            ?.let {
                storeVersion(type, it)
            } ?: handleEmptyCodePush(isEmpty ?: false)
    }

    private fun handleEmptyCodePush(isEmpty: Boolean) {
        if (isEmpty) Logger.warn(
            "IBG-Core",
            "Code push string is empty. All sessions and reports will be sent with the default app version."
        )
        storedCodePushVersion = "IBG-OVER-AIR-VERSION-NOT-SET"
    }

    private fun storeVersion(
        type: Int,
        version: String
    ) {
        storedCodePushVersion = version
        OnAirVersionType.storedType = type
    }

    private fun String.truncateCodePushVersion(): String =
        trim().let {
            if (it.length > 30) {
                Logger.warn(
                    "IBG-Core",
                    "Code push string exceeds the 30 character limit. Extra trailing characters will be trimmed."
                )
                it.substring(0, 30)
            } else it
        }

    /**
     * Example: version "1.2" with "v3" stored gives "1.2+codepush:v3"; with the sentinel stored,
     * "1.2" is returned unchanged.
     */
    internal fun withCodePushSuffix(version: String): String =
        storedCodePushVersion
            .takeIf { it != "IBG-OVER-AIR-VERSION-NOT-SET" }
            ?.let { String.format("%s+codepush:%s", version, it) }
            ?: version
}
