/*
 * Contract for tracking the main activity's lifecycle state as an observable flow.
 */
package com.zensaro.util

import kotlinx.coroutines.flow.StateFlow

interface AppVisibilityRepository {
    val visibility: StateFlow<AppVisibilityStatus>

    fun setStatus(status: AppVisibilityStatus)

    val isResumed: Boolean
}
