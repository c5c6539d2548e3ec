package com.zensaro.logging

import kotlinx.coroutines.flow.StateFlow

/**
 * Local and remote overrides are kept separately, and null in either means none is set.
 */
interface LogLevelOverrideRepository {
    /**
     * The state of the currently stored local log level override.
     */
    val localLevelOverride: StateFlow<LogLevel?>

    /**
     * The current remote log level override from backend system.  Null indicates that no override is currently
     * active.
     */
    val remoteLevelOverride: StateFlow<LogLevel?>
}
