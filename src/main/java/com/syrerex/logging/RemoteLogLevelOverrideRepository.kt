/*
 * Implements the override contract with two mutable state flows that both start at null; code
 * holding this concrete type can set either value, while interface users can only read and observe
 * them.
 */
package com.syrerex.logging

import com.syrerex.config.Config
import kotlinx.coroutines.flow.MutableStateFlow

class RemoteLogLevelOverrideRepository : LogLevelOverrideRepository {
    override val localOverrides: MutableStateFlow<Config.LogLevel?> = MutableStateFlow(null)

    override val remoteOverrides: MutableStateFlow<Config.LogLevel?> = MutableStateFlow(null)
}
