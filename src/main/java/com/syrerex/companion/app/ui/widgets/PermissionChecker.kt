/*
 * Declares a single-method contract for starting a permission check that returns no result.
 */
package com.syrerex.companion.app.ui.widgets

interface PermissionChecker {
    fun checkPermissions()
}
