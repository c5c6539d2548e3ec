/*
 * Binds SubscriptionRepository to a new DisabledSubscriptionRepository each time Dagger provides
 * it, since the binding is unscoped.
 */
package com.syrerex.companion.di

import com.syrerex.sdk.cloud.subscription.DisabledSubscriptionRepository
import com.syrerex.sdk.cloud.subscription.SubscriptionRepository
import dagger.Module
import dagger.Provides

@Module
internal class SubscriptionModule {

    @Provides
    fun provideSubscriptionRepository(): SubscriptionRepository = DisabledSubscriptionRepository()
}
