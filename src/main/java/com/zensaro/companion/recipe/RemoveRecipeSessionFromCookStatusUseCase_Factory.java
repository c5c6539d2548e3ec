/*
 * Builds RemoveRecipeSessionFromCookStatusUseCase objects through Dagger's Factory interface with
 * a single RecipeRepository dependency. get() pulls the repository from the held Provider at call
 * time, not at construction, and passes it to newInstance, which creates a new use case each time.
 */
package com.zensaro.companion.recipe;

import com.syrerex.recipe.repository.RecipeRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RemoveRecipeSessionFromCookStatusUseCase_Factory implements Factory<RemoveRecipeSessionFromCookStatusUseCase> {
  private final Provider<RecipeRepository> provider;

  public RemoveRecipeSessionFromCookStatusUseCase_Factory(
      Provider<RecipeRepository> provider) {
    this.provider = provider;
  }

  @Override
  public RemoveRecipeSessionFromCookStatusUseCase get() {
    return newInstance(provider.get());
  }

  public static RemoveRecipeSessionFromCookStatusUseCase newInstance(
      RecipeRepository recipeRepository) {
    return new RemoveRecipeSessionFromCookStatusUseCase(recipeRepository);
  }
}
