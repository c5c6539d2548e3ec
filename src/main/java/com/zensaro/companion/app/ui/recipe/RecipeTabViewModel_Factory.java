/*
 * Builds RecipeTabViewModel objects from six stored a_2 fields. get() reads each field in
 * constructor order, casts each value to its parameter type and passes them all to newInstance,
 * which calls the view model constructor. Because newInstance is static, callers holding all six
 * objects can use it without a factory.
 */
package com.zensaro.companion.app.ui.recipe;

import com.zensaro.analytics.SendAnalyticsUseCase;
import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.zensaro.recipe.repository.RecipeRepository;
import com.zensaro.recipe.search.RecipeSearchRepository;

import mt.a_2;

import xq.b_2;

public final class RecipeTabViewModel_Factory implements b_2 {
  private final a_2 appliancesUseCaseProvider;

  private final a_2 recipeRepositoryProvider;

  private final a_2 recipeSearchRepositoryProvider;

  private final a_2 localeHelperProvider;

  private final a_2 sendAnalyticsUseCaseProvider;

  /**
   * This field and appliancesUseCaseProvider both yield a GetDisplayablePairedAppliancesUseCase.
   * Swapping them therefore compiles and casts without error, yet it hands the view model its
   * first and sixth arguments the other way round.
   */
  private final a_2 secondAppliancesUseCaseProvider;

  public RecipeTabViewModel_Factory(
      a_2 appliancesUseCaseProvider,
      a_2 recipeRepositoryProvider,
      a_2 recipeSearchRepositoryProvider,
      a_2 localeHelperProvider,
      a_2 sendAnalyticsUseCaseProvider,
      a_2 secondAppliancesUseCaseProvider) {
    this.appliancesUseCaseProvider = appliancesUseCaseProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.recipeSearchRepositoryProvider = recipeSearchRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
    this.secondAppliancesUseCaseProvider = secondAppliancesUseCaseProvider;
  }

  @Override
  public RecipeTabViewModel get() {
    // Each call reads every field again and always ends in a new view model. Whether the six
    // dependencies are shared between calls depends on what each field's get() returns.
    return newInstance((GetDisplayablePairedAppliancesUseCase) appliancesUseCaseProvider.get(), (RecipeRepository) recipeRepositoryProvider.get(), (RecipeSearchRepository) recipeSearchRepositoryProvider.get(), (LocaleHelper) localeHelperProvider.get(), (SendAnalyticsUseCase) sendAnalyticsUseCaseProvider.get(), (GetDisplayablePairedAppliancesUseCase) secondAppliancesUseCaseProvider.get());
  }

  public static RecipeTabViewModel newInstance(
      GetDisplayablePairedAppliancesUseCase appliancesUseCase, RecipeRepository recipeRepository,
      RecipeSearchRepository recipeSearchRepository, LocaleHelper localeHelper,
      SendAnalyticsUseCase sendAnalyticsUseCase,
      GetDisplayablePairedAppliancesUseCase secondAppliancesUseCase) {
    return new RecipeTabViewModel(appliancesUseCase, recipeRepository, recipeSearchRepository, localeHelper, sendAnalyticsUseCase, secondAppliancesUseCase);
  }
}
