/*
 * Exposes the WeberId environment as a state flow holding a current value.
 */
package com.syrerex.weberid

import com.syrerex.weberid.util.Environment
import kotlinx.coroutines.flow.StateFlow

interface WeberIdEnvironmentRepository {
  val environment: StateFlow<Environment>
}
