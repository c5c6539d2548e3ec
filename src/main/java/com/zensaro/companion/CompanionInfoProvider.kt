/*
 * Declares one suspending call whose result is untyped and may be null.
 */
package com.zensaro.companion

interface CompanionInfoProvider {
    suspend fun getCompanionInfo(): Any?
}
