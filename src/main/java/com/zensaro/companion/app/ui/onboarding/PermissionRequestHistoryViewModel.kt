/*
 * Wraps a PermissionRequestHistory in a ViewModel so screens can obtain it from their ViewModel
 * owner.
 */
package com.zensaro.companion.app.ui.onboarding

import androidx.lifecycle.ViewModel
import com.zensaro.companion.helpers.PermissionRequestHistory

class PermissionRequestHistoryViewModel(
    val permissionRequestHistory: PermissionRequestHistory
) : ViewModel()
