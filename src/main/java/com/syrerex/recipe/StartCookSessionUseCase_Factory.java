/*
 * Supplies StartCookSessionUseCase objects from four providers: TweakCookStep, the
 * RecipeRepository, the TemperatureUnitRepository and a LocaleHelper. TweakCookStep is declared in
 * this same package, which is why it has no import.
 */
package com.syrerex.recipe;

import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.util.TemperatureUnitRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StartCookSessionUseCase_Factory implements Factory<StartCookSessionUseCase> {
  private final Provider<TweakCookStep> tweakCookStepProvider;

  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private final Provider<TemperatureUnitRepository> temperatureUnitRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private StartCookSessionUseCase_Factory(Provider<TweakCookStep> tweakCookStepProvider,
      Provider<RecipeRepository> recipeRepositoryProvider,
      Provider<TemperatureUnitRepository> temperatureUnitRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider) {
    this.tweakCookStepProvider = tweakCookStepProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.temperatureUnitRepositoryProvider = temperatureUnitRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
  }

  /**
   * All four providers are read per call, in constructor order, and each call yields a new use
   * case.
   */
  @Override
  public StartCookSessionUseCase get() {
    return newInstance(tweakCookStepProvider.get(), recipeRepositoryProvider.get(), temperatureUnitRepositoryProvider.get(), localeHelperProvider.get());
  }

  /**
   * Parameter order here mirrors the constructor; since the four types differ, a swap is a compile
   * error.
   */
  public static StartCookSessionUseCase newInstance(TweakCookStep tweakCookStep,
      RecipeRepository recipeRepository, TemperatureUnitRepository temperatureUnitRepository,
      LocaleHelper localeHelper) {
    return new StartCookSessionUseCase(tweakCookStep, recipeRepository, temperatureUnitRepository, localeHelper);
  }
}
