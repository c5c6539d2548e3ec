/*
 * Supplies CompleteCookSessionAction objects wired to four dependencies: a DispatcherProvider, the
 * RecipeRepository, a LocaleHelper and the TemperatureUnitRepository. The factory holds one
 * provider for each and reads all four on each get call, so every result is a new action.
 * newInstance takes the same four objects in the same order for construction without providers.
 */
package com.syrerex.recipe;

import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.util.DispatcherProvider;
import com.syrerex.util.TemperatureUnitRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CompleteCookSessionAction_Factory implements Factory<CompleteCookSessionAction> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<TemperatureUnitRepository> temperatureUnitRepositoryProvider;

  private CompleteCookSessionAction_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<RecipeRepository> recipeRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<TemperatureUnitRepository> temperatureUnitRepositoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitRepositoryProvider = temperatureUnitRepositoryProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the dispatcher is fetched first and the
   * temperature unit repository last; an exception from any provider stops the build at that
   * point.
   */
  @Override
  public CompleteCookSessionAction get() {
    return newInstance(dispatcherProvider.get(), recipeRepositoryProvider.get(), localeHelperProvider.get(), temperatureUnitRepositoryProvider.get());
  }

  public static CompleteCookSessionAction newInstance(DispatcherProvider dispatcherProvider,
      RecipeRepository recipeRepository, LocaleHelper localeHelper,
      TemperatureUnitRepository temperatureUnitRepository) {
    return new CompleteCookSessionAction(dispatcherProvider, recipeRepository, localeHelper, temperatureUnitRepository);
  }
}
