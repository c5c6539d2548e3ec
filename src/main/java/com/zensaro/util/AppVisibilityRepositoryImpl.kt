/*
 * Holds the main activity's lifecycle state in a MutableStateFlow and exposes it read-only.
 * setStatus replaces the value, and isResumed compares it to MAIN_ACTIVITY_RESUMED.
 */
package com.zensaro.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AppVisibilityRepositoryImpl() : AppVisibilityRepository {
    /**
     * Starting at DESTROYED means isResumed is false until a status is set.
     */
    private val mutableStatus = MutableStateFlow(AppVisibilityStatus.MAIN_ACTIVITY_DESTROYED)

    override val visibility: StateFlow<AppVisibilityStatus> = mutableStatus

    override fun setStatus(status: AppVisibilityStatus) = let { mutableStatus.value = status }

    override val isResumed: Boolean
        get() = mutableStatus.value == AppVisibilityStatus.MAIN_ACTIVITY_RESUMED
}
