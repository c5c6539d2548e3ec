/*
 * Single-method contract that takes any AnalyticsPayload, such as the recipe records, for sending.
 */
package com.syrerex.analytics

interface SendAnalyticsUseCase {
    fun send(payload: AnalyticsPayload)
}
