/*
 * Exposes the Weber ID environment as a mutable state flow that starts at PROD.
 */
package com.syrerex.weberid

import com.syrerex.weberid.util.Environment
import kotlinx.coroutines.flow.MutableStateFlow

class ReleaseWeberIdEnvironmentRepository : WeberIdEnvironmentRepository {
    override val environment =
        MutableStateFlow(Environment.PROD)
}
