/*
 * Creates RecipeSearchViewModel objects from four Dagger providers and implements Factory, so the
 * graph can call get with no arguments. The constructor only stores the providers. get resolves
 * each provider again on every call, in field order, and passes the results to newInstance, which
 * calls the view model constructor directly. As a result, each get yields a new view model.
 */
package com.syrerex.companion.app.ui.recipe;

import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.recipe.GetContentPlatformsUseCase;
import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.recipe.search.RecipeSearchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RecipeSearchViewModel_Factory implements Factory<RecipeSearchViewModel> {
  private final Provider<GetContentPlatformsUseCase> useCaseProvider;

  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private final Provider<RecipeSearchRepository> recipeSearchRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private RecipeSearchViewModel_Factory(Provider<GetContentPlatformsUseCase> useCaseProvider,
      Provider<RecipeRepository> recipeRepositoryProvider,
      Provider<RecipeSearchRepository> recipeSearchRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider) {
    this.useCaseProvider = useCaseProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.recipeSearchRepositoryProvider = recipeSearchRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
  }

  /**
   * Four lookups happen per call, so two calls make eight lookups and return two separate view
   * models.
   */
  @Override
  public RecipeSearchViewModel get() {
    return newInstance(useCaseProvider.get(), recipeRepositoryProvider.get(), recipeSearchRepositoryProvider.get(), localeHelperProvider.get());
  }

  /**
   * Static entry point for callers that already hold the four dependencies; parameter order
   * matches the constructor call below.
   */
  public static RecipeSearchViewModel newInstance(GetContentPlatformsUseCase useCase,
      RecipeRepository recipeRepository, RecipeSearchRepository recipeSearchRepository,
      LocaleHelper localeHelper) {
    return new RecipeSearchViewModel(useCase, recipeRepository, recipeSearchRepository, localeHelper);
  }
}
