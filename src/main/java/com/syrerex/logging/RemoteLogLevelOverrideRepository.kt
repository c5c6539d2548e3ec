package com.syrerex.logging

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Both flows start null; the concrete type exposes them writable, the interface read-only.
 */
class RemoteLogLevelOverrideRepository : LogLevelOverrideRepository {
    override val localOverrides: MutableStateFlow<LogLevelOverrides?> = MutableStateFlow(null)

    override val remoteOverrides: MutableStateFlow<LogLevelOverrides?> = MutableStateFlow(null)
}
