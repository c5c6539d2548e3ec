/*
 * Supplies UserConfirmationUseCase objects from the RecipeRepository, a LocaleHelper and the
 * TemperatureUnitRepository, the same three that CompleteCookSessionAction and
 * StartCookSessionUseCase also take.
 */
package com.syrerex.recipe;

import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.util.TemperatureUnitRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserConfirmationUseCase_Factory implements Factory<UserConfirmationUseCase> {
  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<TemperatureUnitRepository> temperatureUnitRepositoryProvider;

  private UserConfirmationUseCase_Factory(Provider<RecipeRepository> recipeRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<TemperatureUnitRepository> temperatureUnitRepositoryProvider) {
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitRepositoryProvider = temperatureUnitRepositoryProvider;
  }

  /**
   * Each call reads the three providers in that order and returns a new use case; nothing is
   * cached here, so whether the repository is shared across results rests with its provider.
   */
  @Override
  public UserConfirmationUseCase get() {
    return newInstance(recipeRepositoryProvider.get(), localeHelperProvider.get(), temperatureUnitRepositoryProvider.get());
  }

  /**
   * Direct construction from ready objects, in constructor order.
   */
  public static UserConfirmationUseCase newInstance(RecipeRepository recipeRepository,
      LocaleHelper localeHelper, TemperatureUnitRepository temperatureUnitRepository) {
    return new UserConfirmationUseCase(recipeRepository, localeHelper, temperatureUnitRepository);
  }
}
