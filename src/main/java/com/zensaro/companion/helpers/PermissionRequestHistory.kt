/*
 * Records and queries whether a permission, named by string, was requested.
 */
package com.zensaro.companion.helpers

interface PermissionRequestHistory {
    fun isPermissionRequested(permission: String): Boolean
    fun setPermissionRequested(permission: String)
}
