/*
 * Runs the promoted-content query for a language pair and forwards every mapped result into the
 * receiving collector, suspending until the query flow completes.
 */
package com.zensaro.recipe.repository

import com.zensaro.recipe.graphql.GetPromotedContentQuery
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import o6.b_2
import w6.l_2

internal suspend fun FlowCollector<Any?>.promotedContentFlatMapLatest(pair: Pair<String, String>, apolloClient: b_2, languageCode: String) {
    // The pair must be ordered the way promotedContentLanguagePair builds it, with the supported
    // code first.
    val supportedLanguageCode = pair.first
    val orgLanguageCode = pair.second
    logger.d { "getPromotedContent(): languageCode = $languageCode Supported language code = $orgLanguageCode" }
    val getQuery = GetPromotedContentQuery(supportedLanguageCode, orgLanguageCode)
    val getFlow = l_2.f(apolloClient.t(getQuery))
    emitAll(PromotedContentMapNotNull(getFlow))
}
