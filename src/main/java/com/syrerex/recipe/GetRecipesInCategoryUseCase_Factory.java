/*
 * Supplies GetRecipesInCategoryUseCase objects from four providers: a DispatcherProvider,
 * GetContentPlatformsUseCase, a LocaleHelper and the RecipeRepository. Because
 * GetContentPlatformsUseCase itself needs the paired-appliance list use case, resolving this use
 * case reaches into pairing code through that provider.
 */
package com.syrerex.recipe;

import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetRecipesInCategoryUseCase_Factory implements Factory<GetRecipesInCategoryUseCase> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<GetContentPlatformsUseCase> getContentPlatformsUseCaseProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private GetRecipesInCategoryUseCase_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<GetContentPlatformsUseCase> getContentPlatformsUseCaseProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<RecipeRepository> recipeRepositoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.getContentPlatformsUseCaseProvider = getContentPlatformsUseCaseProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
  }

  /**
   * Each call reads all four providers afresh and builds a new use case; if the content-platforms
   * provider throws, for instance, the locale and repository providers are never asked.
   */
  @Override
  public GetRecipesInCategoryUseCase get() {
    return newInstance(dispatcherProvider.get(), getContentPlatformsUseCaseProvider.get(), localeHelperProvider.get(), recipeRepositoryProvider.get());
  }

  /**
   * Takes the same four arguments in constructor order, for direct construction.
   */
  public static GetRecipesInCategoryUseCase newInstance(DispatcherProvider dispatcherProvider,
      GetContentPlatformsUseCase getContentPlatformsUseCase, LocaleHelper localeHelper,
      RecipeRepository recipeRepository) {
    return new GetRecipesInCategoryUseCase(dispatcherProvider, getContentPlatformsUseCase, localeHelper, recipeRepository);
  }
}
