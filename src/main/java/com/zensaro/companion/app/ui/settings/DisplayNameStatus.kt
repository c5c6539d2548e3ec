/*
 * Tracks a display-name change as idle, in progress, done with the new name, or failed.
 */
package com.zensaro.companion.app.ui.settings

sealed class DisplayNameStatus {
    object None: DisplayNameStatus()
    data class Updating(val toDisplayName: String): DisplayNameStatus()
    data class Updated(val toDisplayName: String): DisplayNameStatus()
    object Error: DisplayNameStatus()
}
