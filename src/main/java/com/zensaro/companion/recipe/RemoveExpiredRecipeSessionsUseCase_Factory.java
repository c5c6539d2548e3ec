/*
 * Supplies RemoveExpiredRecipeSessionsUseCase objects via Dagger's Factory interface from three
 * held Providers: a java.time Clock, a RecipeRepository and a StopCookSessionUseCase. get()
 * resolves each provider once per call and hands the values to newInstance, which constructs a new
 * use case. Callers holding their own objects, for example a Clock.fixed instance, can call
 * newInstance directly.
 */
package com.zensaro.companion.recipe;

import com.syrerex.recipe.repository.RecipeRepository;

import java.time.Clock;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RemoveExpiredRecipeSessionsUseCase_Factory implements Factory<RemoveExpiredRecipeSessionsUseCase> {
  private final Provider<Clock> clockProvider;

  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private final Provider<StopCookSessionUseCase> stopCookSessionUseCaseProvider;

  public RemoveExpiredRecipeSessionsUseCase_Factory(Provider<Clock> clockProvider,
      Provider<RecipeRepository> recipeRepositoryProvider,
      Provider<StopCookSessionUseCase> stopCookSessionUseCaseProvider) {
    this.clockProvider = clockProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.stopCookSessionUseCaseProvider = stopCookSessionUseCaseProvider;
  }

  @Override
  public RemoveExpiredRecipeSessionsUseCase get() {
    // Providers are only asked here, not in the constructor, so values are fetched fresh on each
    // get() call.
    return newInstance(clockProvider.get(), recipeRepositoryProvider.get(), stopCookSessionUseCaseProvider.get());
  }

  public static RemoveExpiredRecipeSessionsUseCase newInstance(Clock clock,
      RecipeRepository recipeRepository, StopCookSessionUseCase stopCookSessionUseCase) {
    return new RemoveExpiredRecipeSessionsUseCase(clock, recipeRepository, stopCookSessionUseCase);
  }
}
