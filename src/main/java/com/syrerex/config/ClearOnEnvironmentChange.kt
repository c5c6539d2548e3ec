/*
 * Contract with one suspending clear() for implementers to reset state.
 */
package com.syrerex.config

interface ClearOnEnvironmentChange {
    suspend fun clear()
}
