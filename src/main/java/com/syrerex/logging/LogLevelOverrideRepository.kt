package com.syrerex.logging

import kotlinx.coroutines.flow.StateFlow

/**
 * Each flow always has a current value, where null means no overrides.
 */
interface LogLevelOverrideRepository {
    val localOverrides: StateFlow<LogLevelOverrides?>

    val remoteOverrides: StateFlow<LogLevelOverrides?>
}
