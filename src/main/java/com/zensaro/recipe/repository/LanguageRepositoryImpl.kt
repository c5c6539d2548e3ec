/*
 * Resolves which language code to use for a given purpose by matching a requested code against the
 * codes the server supports. Supported codes come from a lazily built Apollo watch flow that
 * follows the current client, retries failures, and merges every reported set into a mutex-guarded
 * in-memory cache. Each collection reads that cache first and falls back to the server flow only
 * while the cache is still empty. Resolution falls back from the full code to its part before the
 * first hyphen, then to "en", and errors also yield "en".
 */
package com.zensaro.recipe.repository

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.cache.normalized.isFromCache
import com.apollographql.apollo3.cache.normalized.watch
import com.zensaro.directus.ApolloClientProvider
import com.zensaro.directus.asFlow
import com.zensaro.recipe.graphql.GetSupportedLanguagesQuery
import com.zensaro.util.exponentialRetryFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.lighthousegames.logging.logging

class LanguageRepositoryImpl(
    private val apolloClientProvider: ApolloClientProvider,
    @LanguageRepo private val dispatcher: CoroutineDispatcher,
) : LanguageRepository {

    private val mutex = Mutex()
    /**
     * Only grows: server results are unioned in and never replaced, so a code the server stops
     * reporting stays here.
     */
    private var cachedLanguageCodes = emptySet<String>()

    private val supportedLanguageCodes: Flow<Set<String>> = flow {
        // The cache is read once per collection, and a non-empty snapshot becomes a single-value
        // flow that never updates afterwards.
        emit(mutex.withLock { cachedLanguageCodes })
    }.flatMapLatest { cachedLanguageCodes: Set<String> ->
        if (cachedLanguageCodes.isNotEmpty()) {
            log.info { "Looking up previously cached: $cachedLanguageCodes" }
            flowOf(cachedLanguageCodes)
        } else {
            getServerLanguageCodes()
        }
    }
    /**
     * The flow is built once and shared, but it is cold, so each collection starts its own query
     * watch.
     */
    private val serverLanguageCodesLazy = lazy {
        apolloClientProvider.asFlow().flatMapLatest { apolloClient: ApolloClient ->
            log.info { "Querying server ..." }
            apolloClient.query(GetSupportedLanguagesQuery()).watch()
                .mapNotNull { response: ApolloResponse<GetSupportedLanguagesQuery.Data> ->
                    response.data?.items?.mapNotNull {
                        it.code
                    }?.toSet().orEmpty().also {
                        if (response.isFromCache) {
                            log.info { "Server cache returned: $it" }
                        } else {
                            log.info { "Server returned: $it" }
                        }
                    }
                }.exponentialRetryFlow(3)
                .onEach { serverLanguageCodes: Set<String> ->
                    // Remember every code the server has reported so far
                    mutex.withLock {
                        cachedLanguageCodes = cachedLanguageCodes + serverLanguageCodes
                    }
                }
        }
    }

    /**
     * Example: RECIPES with "en-NZ" is looked up as "en-AU". If the server has only "en" and "es",
     * then "es-MX" resolves to "es" and "fr-CA" to "en".
     */
    override fun findBestLanguageCode(
        purpose: LanguageRepository.Purpose,
        requestedLanguageCode: String
    ): Flow<String> = supportedLanguageCodes.map { serverLanguages: Set<String> ->
        val requestedLanguage = if (purpose == LanguageRepository.Purpose.RECIPES && requestedLanguageCode == "en-NZ") {
            "en-AU"
        } else {
            requestedLanguageCode
        }

        if (serverLanguages.contains(requestedLanguage)) {
            // Found it in the server, yay, give back the requested language code
            requestedLanguage
        } else {
            // May be a languageCode like "es-MX"
            val splitLanguage = requestedLanguage.split("-")
            // split always returns at least one element, so index 0 exists even when there is no
            // hyphen.
            if (serverLanguages.contains(splitLanguage[0])) {
                // Nice, fallback to simple language code on the server i.e. "es"
                splitLanguage[0]
            } else {
                "en"
            }
        }
    }.catch { throwable ->
        log.warn(throwable) { "Error, falling back to language code for $purpose: en" }
        // After this fallback is emitted, the flow completes, since catch does not resume the
        // upstream.
        emit("en")
    }.distinctUntilChanged().onEach { bestLangugaeCode ->
        log.info { "Best language code for $purpose: $bestLangugaeCode" }
    }.flowOn(dispatcher)

    private fun getServerLanguageCodes() = serverLanguageCodesLazy.value

    companion object {
        private val log = logging("LanguageRepository")
    }
}
