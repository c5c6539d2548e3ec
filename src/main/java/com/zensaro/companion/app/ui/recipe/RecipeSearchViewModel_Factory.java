/*
 * Builds RecipeSearchViewModel objects from four stored a_2 fields. get() asks each field for a
 * value in constructor order, casts it to the matching parameter type and hands the four values to
 * newInstance, which calls the view model constructor. Callers that already hold the four objects
 * can call the static newInstance directly and skip the fields.
 */
package com.zensaro.companion.app.ui.recipe;

import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.zensaro.recipe.repository.RecipeRepository;
import com.zensaro.recipe.search.RecipeSearchRepository;

import mt.a_2;

import xq.b_2;

public final class RecipeSearchViewModel_Factory implements b_2 {
  /**
   * All four fields share the type a_2, so the compiler cannot catch two swapped constructor
   * arguments. A swap shows up only as a ClassCastException when get() casts the value.
   */
  private final a_2 appliancesUseCaseProvider;

  private final a_2 recipeRepositoryProvider;

  private final a_2 recipeSearchRepositoryProvider;

  private final a_2 localeHelperProvider;

  public RecipeSearchViewModel_Factory(
      a_2 appliancesUseCaseProvider,
      a_2 recipeRepositoryProvider,
      a_2 recipeSearchRepositoryProvider,
      a_2 localeHelperProvider) {
    this.appliancesUseCaseProvider = appliancesUseCaseProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.recipeSearchRepositoryProvider = recipeSearchRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
  }

  @Override
  public RecipeSearchViewModel get() {
    // Java evaluates these arguments left to right, so the appliances use case is fetched first
    // and the locale helper last. Every call ends in a new view model.
    return newInstance((GetDisplayablePairedAppliancesUseCase) appliancesUseCaseProvider.get(), (RecipeRepository) recipeRepositoryProvider.get(), (RecipeSearchRepository) recipeSearchRepositoryProvider.get(), (LocaleHelper) localeHelperProvider.get());
  }

  public static RecipeSearchViewModel newInstance(
      GetDisplayablePairedAppliancesUseCase appliancesUseCase, RecipeRepository recipeRepository,
      RecipeSearchRepository recipeSearchRepository, LocaleHelper localeHelper) {
    return new RecipeSearchViewModel(appliancesUseCase, recipeRepository, recipeSearchRepository, localeHelper);
  }
}
