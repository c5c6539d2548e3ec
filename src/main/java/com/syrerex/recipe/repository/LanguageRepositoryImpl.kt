package com.syrerex.recipe.repository

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.cache.normalized.FetchPolicy
import com.apollographql.apollo.cache.normalized.fetchPolicy
import com.apollographql.apollo.cache.normalized.isFromCache
import org.lighthousegames.logging.logging
import com.syrerex.directus.ApolloClientProvider
import com.syrerex.directus.asFlow
import com.syrerex.recipe.repository.LanguageRepository.Purpose
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import com.syrerex.util.exponentialRetryFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Codes held in memory are shared by every flow this instance returns.
 */
internal class LanguageRepositoryImpl(
  private val apolloClientProvider: ApolloClientProvider,
  @LanguageRepo
  private val dispatcher: CoroutineDispatcher,
) : LanguageRepository {
  private val mutex = Mutex()

  /**
   * Language codes cached from earlier server responses, guarded by [mutex].
   */
  private var cachedLanguageCodes: Set<String> = emptySet()

  /**
   * Server configured language codes, such as en-US or en-AU.
   *
   * Created on first use; falls back to English when the server query completes without a result.
   */
  @OptIn(ExperimentalCoroutinesApi::class)
  private val serverLanguageCodes: Flow<Set<String>> by lazy {
    // A new client from the provider cancels the query running on the previous client.
    apolloClientProvider.asFlow()
      .flatMapLatest { apolloClient: ApolloClient ->
        log.i { "Querying server ..." }

        apolloClient
          .query(GetSupportedLanguagesQuery())
          .fetchPolicy(FetchPolicy.CacheAndNetwork)
          .toFlow()
          .mapNotNull { apolloResponse: ApolloResponse<GetSupportedLanguagesQuery.Data> ->
            val result: Set<String> = apolloResponse.data?.languages
              ?.mapNotNull { it: GetSupportedLanguagesQuery.Language -> it.code }
              ?.toSet() ?: emptySet()

            // With CacheAndNetwork the query may emit twice, first from the cache and then from
            // the network.
            if (apolloResponse.isFromCache) {
              log.i { "Server cache returned: $result" }
            } else {
              log.i { "Server returned: $result" }
            }
            result
          }.exponentialRetryFlow(maxRetries = 3)
          .onEach { serverLanguageCodes: Set<String> ->
            // Cache supported languages from server API.
            mutex.withLock {
              // Codes are only ever added, never removed, so the cached and network results from
              // CacheAndNetwork are merged into one growing set.
              cachedLanguageCodes += serverLanguageCodes
            }
          }.onEmpty {
            // This runs only when the upstream completes without emitting anything; an empty set
            // from a response without data still counts as an emission and is not replaced by
            // "en".
            emit(setOf("en"))
          }
      }
  }

  /**
   * Emits the cached language codes if there are any, otherwise the server language codes.
   */
  @OptIn(ExperimentalCoroutinesApi::class)
  private val supportedLanguageCodes: Flow<Set<String>> = flow {
    // The cache is read once per collection, so once it holds codes, later collectors skip the
    // server query.
    emit(mutex.withLock { cachedLanguageCodes })
  }.flatMapLatest {
    /**
     * If there are cached language codes, then we will use a flow to return them. Otherwise
     * we return server language codes.
     */
    if (it.isNotEmpty()) {
      log.i { "Looking up previously cached: $it" }
      // This emits once and completes, and the server is not queried.
      flowOf(it)
    } else {
      serverLanguageCodes
    }
  }

  /**
   * Picks the supported language code that best matches [requestedLanguageCode].
   */
  @Suppress("UnnecessaryVariable")
  override fun observeLanguages(
    purpose: Purpose,
    requestedLanguageCode: String,
  ): Flow<String> = supportedLanguageCodes.map { supportedLanguageCodes: Set<String> ->
    val serverLanguageCode = when {
      /*
       * Recipes for en-NZ use en-AU.
       */
      purpose == Purpose.RECIPES && requestedLanguageCode == "en-NZ" -> "en-AU"

      else -> requestedLanguageCode
    }

    val requestedLanguageCodeString = serverLanguageCode

    // For example, "en-US" with supported {"en", "en-AU"} gives "en", and "fr-CA" with the same
    // set gives "en".
    val resultLanguageCode =
      if (!supportedLanguageCodes.contains(requestedLanguageCodeString)) {
        /*
         * Attempt to fallback to a generic language e.g. "en-US" might fallback to "en", if "en"
         * is in the supported languages. Otherwise use English.
         */
        val languageCode = requestedLanguageCodeString.split("-")[0]

        if (supportedLanguageCodes.contains(languageCode)) {
          languageCode
        } else {
          /*
           * Use default language
           */
          "en"
        }
      } else {
        requestedLanguageCodeString
      }

    resultLanguageCode
  }.catch { e ->
    /*
     * Ensure flow always emits something with the default language in case of an exception.
     */
    log.w(e) { "Error, falling back to language code for $purpose: en" }
    // This replaces any upstream failure with "en", after which the flow completes.
    emit("en")
  }.distinctUntilChanged()
    .onEach { languageCode: String ->
      log.i { "Best language code for $purpose: $languageCode" }
    }.flowOn(dispatcher)

  private companion object {
    private val log = logging("LanguageRepository")
  }
}
