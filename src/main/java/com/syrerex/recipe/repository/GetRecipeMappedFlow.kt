/*
 * Collects the upstream lazily through a GetRecipeMappedCollector that is built from the stored
 * unit, refresh flag, tags, universal id and repository and is given the downstream collector. The
 * types T and R are not constrained in this class.
 */
package com.syrerex.recipe.repository

import com.syrerex.model.TemperatureUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetRecipeMappedFlow<T, R>(
    private val upstream: Flow<T>,
    private val unit: TemperatureUnit,
    private val forceRefresh: Boolean,
    private val tags: List<String>,
    private val universalId: String,
    private val repository: RecipeRepositoryImpl
) : Flow<R> {

    override suspend fun collect(collector: FlowCollector<R>) {
        upstream.collect(
            GetRecipeMappedCollector(
                collector,
                unit,
                forceRefresh,
                tags,
                universalId,
                repository
            )
        )
    }
}
