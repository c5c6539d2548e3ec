/*
 * Supplies RemoveExpiredRecipeSessionsUseCase objects from a Clock, the RecipeRepository and
 * StopCookSessionUseCase, the last being a no-dependency use case from the primitives package;
 * TrackCookStatus takes this use case as a constructor argument.
 */
package com.syrerex.recipe;

import com.syrerex.primitives.StopCookSessionUseCase;
import com.syrerex.recipe.repository.RecipeRepository;

import java.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemoveExpiredRecipeSessionsUseCase_Factory implements Factory<RemoveExpiredRecipeSessionsUseCase> {
  /**
   * The Clock is the use case's time source; supplying a different Clock through this provider
   * changes the time it is given without touching its code.
   */
  private final Provider<Clock> clockProvider;

  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private final Provider<StopCookSessionUseCase> stopCookSessionUseCaseProvider;

  private RemoveExpiredRecipeSessionsUseCase_Factory(Provider<Clock> clockProvider,
      Provider<RecipeRepository> recipeRepositoryProvider,
      Provider<StopCookSessionUseCase> stopCookSessionUseCaseProvider) {
    this.clockProvider = clockProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.stopCookSessionUseCaseProvider = stopCookSessionUseCaseProvider;
  }

  @Override
  public RemoveExpiredRecipeSessionsUseCase get() {
    // All three providers are read on each call, in constructor order, and a new use case is
    // returned.
    return newInstance(clockProvider.get(), recipeRepositoryProvider.get(), stopCookSessionUseCaseProvider.get());
  }

  public static RemoveExpiredRecipeSessionsUseCase newInstance(Clock clock,
      RecipeRepository recipeRepository, StopCookSessionUseCase stopCookSessionUseCase) {
    return new RemoveExpiredRecipeSessionsUseCase(clock, recipeRepository, stopCookSessionUseCase);
  }
}
