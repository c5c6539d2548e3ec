/*
 * Room DAO over SubscriptionEntity. replaceAll deletes every row before inserting one, and
 * observeSubscription emits the current row as a Flow, or null when the table is empty.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

internal interface SubscriptionDao {
    @Query("DELETE FROM SubscriptionEntity")
    suspend fun deleteAll()

    @Insert
    suspend fun insertSubscription(subscription: SubscriptionEntity)
    suspend fun replaceAll(subscription: SubscriptionEntity) {
        deleteAll()
        insertSubscription(subscription)
    }

    @Query("Select * From SubscriptionEntity")
    fun observeSubscription(): Flow<SubscriptionEntity?>
}
