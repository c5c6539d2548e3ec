/*
 * Builds a RemoveRecipeSessionFromCookStatusUseCase whose only dependency is the RecipeRepository.
 * get() pulls the repository from the a_2 field and passes it to newInstance, which calls the
 * constructor, so each call produces a new use case.
 */
package com.zensaro.companion.recipe;

import com.zensaro.recipe.repository.RecipeRepository;

import mt.a_2;

import xq.b_2;

public final class RemoveRecipeSessionFromCookStatusUseCase_Factory implements b_2<RemoveRecipeSessionFromCookStatusUseCase> {
  private final a_2<RecipeRepository> provider;

  public RemoveRecipeSessionFromCookStatusUseCase_Factory(
      a_2<RecipeRepository> provider) {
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
