package com.syrerex.util

/**
 * Tracks individual permissions and whether they have ever been requested.
 */
interface PermissionRequestHistory {
    /**
     * Each permission is tracked on its own by its string name.
     */
    fun hasRequested(permission: String): Boolean
    fun recordRequest(permission: String)
}
