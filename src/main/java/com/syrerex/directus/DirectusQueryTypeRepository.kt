/*
 * Declares a Flow of HTTP methods for queries and a companion constant set to GET.
 */
package com.syrerex.directus

import kotlinx.coroutines.flow.Flow
import com.apollographql.apollo.api.http.HttpMethod

interface DirectusQueryTypeRepository {
    fun getQueryType(): Flow<HttpMethod>

    companion object {
        val httpMethod = HttpMethod.Get
    }
}
