/*
 * Subscription source for when subscriptions are off: it always yields the inactive subscription
 * and reports that subscriptions are not active.
 */
package com.zensaro.sdk.cloud.subscription

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow

class DisabledSubscriptionRepository : SubscriptionRepository {
    override fun observeSubscription(): Flow<Subscription> = ALWAYS_INACTIVE
    override suspend fun isActive() = false

    private companion object {
        /**
         * A single shared StateFlow that only ever holds inactiveSubscription, so every collector
         * gets that one value.
         */
        private val ALWAYS_INACTIVE: StateFlow<Subscription> =
            MutableStateFlow(Subscription.inactiveSubscription).asStateFlow()
    }
}
