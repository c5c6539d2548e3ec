/*
 * Maps rows from the database's subscription DAO into Subscription values, using the inactive
 * subscription when there is no row, and reports subscriptions as active.
 */
package com.zensaro.sdk.cloud.subscription

import com.zensaro.sdk.cloud.db.JuneSDKDataBase
import kotlinx.coroutines.flow.map

class EnabledSubscriptionRepository(private val database: JuneSDKDataBase) :
    SubscriptionRepository {
    /**
     * A null row maps to inactiveSubscription, so collectors never see null.
     */
    override fun observeSubscription() = database.subscriptionDao.observeSubscription().map { it?.run { Subscription(tier, expires, sku) } ?: Subscription.inactiveSubscription }
    override suspend fun isActive() = true
}
