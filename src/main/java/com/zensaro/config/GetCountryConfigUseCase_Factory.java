/*
 * Builds a new GetCountryConfigUseCase on each get() call from three held fields. Their values are
 * cast to CountryIsoRepository, LocaleHelper and RecipeRepository and passed in that order to
 * newInstance, which calls the constructor.
 */
package com.zensaro.config;

import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.locale.CountryIsoRepository;
import com.zensaro.recipe.repository.RecipeRepository;

import mt.a_2;

import xq.b_2;

public final class GetCountryConfigUseCase_Factory implements b_2 {
    private final a_2 countryIsoRepositoryProvider;
    private final a_2 localeHelperProvider;
    private final a_2 recipeRepositoryProvider;

    /**
     * Parameter order matches field order and the order get() uses; swapping two arguments here
     * would feed the wrong value into a cast.
     */
    public GetCountryConfigUseCase_Factory(a_2 countryIsoRepositoryProvider, a_2 localeHelperProvider, a_2 recipeRepositoryProvider) {
        this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
        this.localeHelperProvider = localeHelperProvider;
        this.recipeRepositoryProvider = recipeRepositoryProvider;
    }

    public static GetCountryConfigUseCase newInstance(CountryIsoRepository countryIsoRepository, LocaleHelper localeHelper, RecipeRepository recipeRepository) {
        return new GetCountryConfigUseCase(countryIsoRepository, localeHelper, recipeRepository);
    }

    @Override
    public GetCountryConfigUseCase get() {
        // Each field is read again on every call, so the new use case gets whatever those fields
        // yield at that moment.
        return newInstance((CountryIsoRepository) this.countryIsoRepositoryProvider.get(), (LocaleHelper) this.localeHelperProvider.get(), (RecipeRepository) this.recipeRepositoryProvider.get());
    }
}
