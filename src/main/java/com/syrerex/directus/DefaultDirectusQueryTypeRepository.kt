/*
 * Supplies the HTTP method for Directus queries as a StateFlow whose value is read once from
 * DirectusQueryTypeRepository.httpMethod and never changes afterwards.
 */
package com.syrerex.directus

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import com.apollographql.apollo.api.http.HttpMethod

/**
 * Default [DirectusQueryTypeRepository], [getQueryType] returns a new [MutableStateFlow] holding
 * [DirectusQueryTypeRepository.httpMethod].
 */
class DefaultDirectusQueryTypeRepository : DirectusQueryTypeRepository {
    /**
     * Every call builds a new flow, so two callers never share an instance.
     */
    override fun getQueryType(): StateFlow<HttpMethod> = MutableStateFlow(
        value = DirectusQueryTypeRepository.httpMethod
    )
}
