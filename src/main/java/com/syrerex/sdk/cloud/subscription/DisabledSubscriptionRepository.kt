/*
 * A SubscriptionRepository that always reports it is disabled and always emits the inactive
 * subscription.
 */
package com.syrerex.sdk.cloud.subscription

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class DisabledSubscriptionRepository : SubscriptionRepository {

    override fun observeSubscription(): Flow<Subscription> = ALWAYS_INACTIVE
    override suspend fun isEnabled(): Boolean = false

    private companion object {
        /**
         * This single read-only flow is shared by every instance, and callers cannot push other
         * values into it.
         */
        private val ALWAYS_INACTIVE: StateFlow<Subscription> = MutableStateFlow(Subscription.inactive).asStateFlow()
    }
}
