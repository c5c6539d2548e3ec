/*
 * Creates a RemoveExpiredRecipeSessionsUseCase from a Clock, the recipe repository and a
 * StopCookSessionUseCase. get() reads each of these from its a_2 field and hands them to
 * newInstance, which only calls the constructor.
 */
package com.zensaro.companion.recipe;

import com.zensaro.recipe.repository.RecipeRepository;

import java.time.Clock;

import mt.a_2;

import xq.b_2;

public final class RemoveExpiredRecipeSessionsUseCase_Factory implements b_2<RemoveExpiredRecipeSessionsUseCase> {
  private final a_2<Clock> clockProvider;

  private final a_2<RecipeRepository> recipeRepositoryProvider;

  private final a_2<StopCookSessionUseCase> stopCookSessionUseCaseProvider;

  public RemoveExpiredRecipeSessionsUseCase_Factory(a_2<Clock> clockProvider,
      a_2<RecipeRepository> recipeRepositoryProvider,
      a_2<StopCookSessionUseCase> stopCookSessionUseCaseProvider) {
    this.clockProvider = clockProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.stopCookSessionUseCaseProvider = stopCookSessionUseCaseProvider;
  }

  @Override
  public RemoveExpiredRecipeSessionsUseCase get() {
    // A new use case is built on every call. Whether the Clock, repository or stop use case are
    // shared between calls depends only on what the three a_2 fields return.
    return newInstance(clockProvider.get(), recipeRepositoryProvider.get(), stopCookSessionUseCaseProvider.get());
  }

  public static RemoveExpiredRecipeSessionsUseCase newInstance(Clock clock,
      RecipeRepository recipeRepository, StopCookSessionUseCase stopCookSessionUseCase) {
    return new RemoveExpiredRecipeSessionsUseCase(clock, recipeRepository, stopCookSessionUseCase);
  }
}
