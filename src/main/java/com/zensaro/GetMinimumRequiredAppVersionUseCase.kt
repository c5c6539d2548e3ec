/*
 * Streams the minimum required app version from the software_version query, re-watching it on each
 * new client the provider supplies and emitting null once if anything fails.
 */
package com.zensaro

import com.apollographql.apollo3.cache.normalized.watch
import com.zensaro.directus.ApolloClientProvider
import com.zensaro.directus.asFlow
import com.zensaro.recipe.graphql.GetSoftwareVersionQuery
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

class GetMinimumRequiredAppVersionUseCase(
    private val apolloClientProvider: ApolloClientProvider,
    private val dispatcherProvider: DispatcherProvider,
) {
    operator fun invoke(): Flow<String?> {
        // flatMapLatest cancels the watch on the previous client when a new one arrives, so only
        // the newest client's results are emitted.
        return apolloClientProvider.asFlow().flatMapLatest {
            it
                .query(GetSoftwareVersionQuery())
                .watch()
                .map { response ->
                    response.data?.software_version?.firstNotNullOfOrNull {
                        it.version
                    }
                }
        }.catch { error ->
            log.error(error) { "Unable to query supported app version from Directus" }
            // After this null, the flow completes and stops watching.
            emit(null)
        }.flowOn(dispatcherProvider.ioDispatcher)
    }

    companion object {
        private val log: KmLog = logging()
    }
}
