/*
 * Provides a subscription repository that is always a new DisabledSubscriptionRepository on each
 * call.
 */
package com.zensaro.companion.di

import com.zensaro.sdk.cloud.subscription.DisabledSubscriptionRepository
import com.zensaro.sdk.cloud.subscription.SubscriptionRepository

public class SubscriptionModule {
    public fun provideSubscriptionRepository(): SubscriptionRepository {
        return DisabledSubscriptionRepository()
    }
}
