package com.syrerex.config

import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.locale.CountryIsoRepository
import com.syrerex.model.CountryConfiguration
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.recipe.repository.RecipeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn

/**
 * The support, account and registration settings of the device's country, in the language that
 * matches the app's best.
 */
class GetCountryConfigUseCase(
    private val scope: CoroutineScope,
    private val countryIsoRepository: CountryIsoRepository,
    private val localeHelper: LocaleHelper,
    private val resourceStateProvider: ResourceStateProvider,
    private val recipeRepository: RecipeRepository,
) {
    /**
     * Of the country's entries, the one with the highest language score. Loaded again when the
     * country or the network availability changes; offline the cached entries are used. Shared, so
     * late collectors get the latest configuration at once.
     */
    private val config: SharedFlow<CountryConfiguration> =
        combine(countryIsoRepository.countryIso, resourceStateProvider.observeAvailable()) { countryIso, isAvailable ->
            countryIso to isAvailable
        }.flatMapLatest { (countryIso, isAvailable) ->
            recipeRepository.observeRecipesByCountry(localeHelper.languageTag, countryIso, useCache = !isAvailable)
                .mapNotNull { result -> (result as? RecipeResult.Data)?.data?.maxByOrNull { it.score } }
        }.distinctUntilChanged()
            .shareIn(scope, SharingStarted.Lazily, replay = 1)

    fun getConfigFlow(): Flow<CountryConfiguration> = config

    /**
     * Loads the configuration of the current country from the network, so it is cached for later.
     */
    suspend fun fetchAndCache() {
        recipeRepository.observeRecipesByCountry(
            localeHelper.languageTag,
            countryIsoRepository.countryIso.value,
            useCache = false,
        ).first()
    }
}
