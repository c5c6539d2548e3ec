/*
 * Exposes the app's minimum required version as a flow of nullable strings, queried through
 * whichever Apollo client the provider currently emits. A new client cancels the running query.
 * The CacheAndNetwork policy can emit a cached answer and then a network one. Query errors are
 * logged and turned into a single null, and upstream work runs on the IO dispatcher.
 */
package com.syrerex

import com.apollographql.apollo.cache.normalized.FetchPolicy
import com.apollographql.apollo.cache.normalized.fetchPolicy
import org.lighthousegames.logging.logging
import com.syrerex.directus.ApolloClientProvider
import com.syrerex.directus.asFlow
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetMinimumRequiredAppVersionUseCase(
    private val apolloClientProvider: ApolloClientProvider,
    private val dispatcherProvider: DispatcherProvider
) {
    operator fun invoke(): Flow<String?> {
        return apolloClientProvider.asFlow()
            .flatMapLatest {
                it.query(GetSoftwareVersionQuery())
                    .fetchPolicy(FetchPolicy.CacheAndNetwork)
                    .toFlow()
                    .map { it.data?.software_versions?.firstNotNullOfOrNull { it.minimum_required_version } }
            }.catch {
                log.w(it) { "Unable to query supported app version from Directus" }
                emit(null)
            }.flowOn(dispatcherProvider.io())
    }

    companion object {
        private val log = logging()
    }
}
