/*
 * Models the states of a display name edit: none, original, updating, updated, or error.
 */
package com.syrerex.companion.app.ui.settings

sealed class DisplayNameStatus {
    data object None: DisplayNameStatus()
    data class Original(val initialDisplayName: String): DisplayNameStatus()
    data class Updating(val toDisplayName: String): DisplayNameStatus()
    data class Updated(val toDisplayName: String): DisplayNameStatus()
    object Error: DisplayNameStatus()
}
