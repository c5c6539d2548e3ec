/*
 * Supplies RemoveRecipeSessionFromCookStatusUseCase objects, each built with the RecipeRepository
 * from the single held provider; TrackCookStatus also takes this use case.
 */
package com.syrerex.recipe;

import com.syrerex.recipe.repository.RecipeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemoveRecipeSessionFromCookStatusUseCase_Factory implements Factory<RemoveRecipeSessionFromCookStatusUseCase> {
  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private RemoveRecipeSessionFromCookStatusUseCase_Factory(
      Provider<RecipeRepository> recipeRepositoryProvider) {
    this.recipeRepositoryProvider = recipeRepositoryProvider;
  }

  /**
   * Reads the provider on every call, so each result is a new use case around whatever repository
   * the provider returns.
   */
  @Override
  public RemoveRecipeSessionFromCookStatusUseCase get() {
    return newInstance(recipeRepositoryProvider.get());
  }

  public static RemoveRecipeSessionFromCookStatusUseCase newInstance(
      RecipeRepository recipeRepository) {
    return new RemoveRecipeSessionFromCookStatusUseCase(recipeRepository);
  }
}
