/*
 * Holds local and remote log level overrides as state flows that start as null. They are exposed
 * as mutable, so callers can set them directly.
 */
package com.zensaro.logging

import kotlinx.coroutines.flow.MutableStateFlow

class RemoteLogLevelOverrideRepository : LogLevelOverrideRepository {
    private val _localLevelOverride: MutableStateFlow<LogLevel?> = MutableStateFlow(null)
    private val _remoteLevelOverride: MutableStateFlow<LogLevel?> = MutableStateFlow(null)

    override val localLevelOverride: MutableStateFlow<LogLevel?>
        get() = _localLevelOverride
    override val remoteLevelOverride: MutableStateFlow<LogLevel?>
        get() = _remoteLevelOverride
}
