/*
 * Exposes a subscription flow and whether subscriptions are enabled.
 */
package com.syrerex.sdk.cloud.subscription

import kotlinx.coroutines.flow.Flow

interface SubscriptionRepository {
    fun observeSubscription(): Flow<Subscription>
    suspend fun isEnabled(): Boolean
}
