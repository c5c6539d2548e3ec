/*
 * Wraps a PermissionRequestHistory passed in at construction in a ViewModel and exposes it
 * unchanged.
 */
package com.syrerex.companion.app.ui.onboarding

import androidx.lifecycle.ViewModel
import com.syrerex.util.PermissionRequestHistory

class PermissionRequestHistoryViewModel(
    val permissionRequestHistory: PermissionRequestHistory,
) : ViewModel()
