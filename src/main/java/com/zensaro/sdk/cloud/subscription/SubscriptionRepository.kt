/*
 * Contract for reading subscription state: a stream of Subscription values and an activity flag.
 */
package com.zensaro.sdk.cloud.subscription

import kotlinx.coroutines.flow.Flow

interface SubscriptionRepository {

    fun observeSubscription(): Flow<Subscription>

    suspend fun isActive(): Boolean
}
