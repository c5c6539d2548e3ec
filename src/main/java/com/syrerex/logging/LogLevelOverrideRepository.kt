/*
 * Exposes two observable log-level overrides, one local and one remote, either of which may be
 * null.
 */
package com.syrerex.logging

import com.syrerex.config.Config
import kotlinx.coroutines.flow.StateFlow

interface LogLevelOverrideRepository {
    val localOverrides: StateFlow<Config.LogLevel?>

    val remoteOverrides: StateFlow<Config.LogLevel?>
}
