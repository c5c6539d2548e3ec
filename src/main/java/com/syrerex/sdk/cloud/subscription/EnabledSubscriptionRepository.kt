/*
 * A SubscriptionRepository backed by the database. It reports itself as enabled and turns each
 * stored subscription row into a Subscription.
 */
package com.syrerex.sdk.cloud.subscription

import com.syrerex.sdk.cloud.db.JuneSDKDataBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class EnabledSubscriptionRepository(
    private val database: JuneSDKDataBase,
) : SubscriptionRepository {

    override fun observeSubscription(): Flow<Subscription> {
        // Each emission from the DAO is mapped in turn. A null row becomes the inactive
        // subscription, so collectors always receive a value rather than null.
        return database.subscriptionDao().observeAll().map { entity ->
            if (entity != null) {
                Subscription(
                    tier = entity.tier,
                    expires = entity.expires,
                    sku = entity.sku,
                )
            } else {
                Subscription.inactive
            }
        }
    }

    override suspend fun isEnabled(): Boolean = true
}
