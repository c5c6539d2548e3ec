package com.syrerex.directus

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Default [DirectusQueryTypeRepository], [getQueryType] returns a new [MutableStateFlow] holding
 * [DirectusQueryTypeRepository.InitialQueryType].
 */
class DefaultDirectusQueryTypeRepository : DirectusQueryTypeRepository {
    /**
     * Nothing keeps the mutable reference, so the returned flow always stays at the initial value.
     */
    override fun getQueryType(): StateFlow<QueryType> = MutableStateFlow(
        value = DirectusQueryTypeRepository.InitialQueryType
    )
}
