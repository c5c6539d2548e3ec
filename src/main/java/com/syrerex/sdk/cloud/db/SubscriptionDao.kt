/*
 * Database access for subscription rows, observed as a flow of one entity or null.
 */
package com.syrerex.sdk.cloud.db

import kotlinx.coroutines.flow.Flow

interface SubscriptionDao {

    fun observeAll(): Flow<SubscriptionEntity?>

    suspend fun insert(entity: SubscriptionEntity)

    suspend fun deleteAll()

    /**
     * Deleting first leaves the given entity as the only stored row.
     */
    suspend fun replaceAll(entity: SubscriptionEntity) {
        deleteAll()
        insert(entity)
    }

}
