/*
 * Reads the settings mode, per context when one is available, and reports whether it differs from
 * 2.
 */
package app.util

import app.di.ServiceLocator
import settings.SettingsManager

internal fun isCustomSettingsMode(): Boolean {
    val settingsManager = SettingsManager.getInstance()
    val context = ServiceLocator.getAppContext()
    return (context?.let { settingsManager.getModeFor(it) }
        ?: settingsManager.mode) != 2
}
