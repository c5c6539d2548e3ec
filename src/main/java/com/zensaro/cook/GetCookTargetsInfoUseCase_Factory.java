/*
 * Builds a new GetCookTargetsInfoUseCase on each get() call from four held fields. Their values
 * are cast to Context, RecipeRepository, LocaleHelper and TemperatureUnitHelper and passed through
 * newInstance to the constructor in that order.
 */
package com.zensaro.cook;

import android.content.Context;

import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.model.TemperatureUnitHelper;
import com.zensaro.recipe.repository.RecipeRepository;

import mt.a_2;

import xq.b_2;

public final class GetCookTargetsInfoUseCase_Factory implements b_2 {
    private final a_2 contextProvider;
    private final a_2 localeHelperProvider;
    private final a_2 recipeRepositoryProvider;
    private final a_2 temperatureUnitHelperProvider;

    /**
     * Arguments come as context, recipe repository, locale helper, temperature helper, which
     * differs from the field declaration order, so callers must follow this parameter order rather
     * than the fields'.
     */
    public GetCookTargetsInfoUseCase_Factory(a_2 contextProvider, a_2 recipeRepositoryProvider, a_2 localeHelperProvider, a_2 temperatureUnitHelperProvider) {
        this.contextProvider = contextProvider;
        this.recipeRepositoryProvider = recipeRepositoryProvider;
        this.localeHelperProvider = localeHelperProvider;
        this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    }

    public static GetCookTargetsInfoUseCase newInstance(Context context, RecipeRepository recipeRepository, LocaleHelper localeHelper, TemperatureUnitHelper temperatureUnitHelper) {
        return new GetCookTargetsInfoUseCase(context, recipeRepository, localeHelper, temperatureUnitHelper);
    }

    @Override
    public GetCookTargetsInfoUseCase get() {
        // The fields are read in the constructor's order, so each cast meets the value meant for
        // it.
        return newInstance((Context) this.contextProvider.get(), (RecipeRepository) this.recipeRepositoryProvider.get(), (LocaleHelper) this.localeHelperProvider.get(), (TemperatureUnitHelper) this.temperatureUnitHelperProvider.get());
    }
}
