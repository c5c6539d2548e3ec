/*
 * Supplies TrackCookStatus objects from ten dependencies: a CoroutineScope, a DispatcherProvider,
 * the SdkInitializationRepository, the RecipeRepository, three recipe-session use cases (create
 * from cook status, remove from cook status, remove expired), a LocaleHelper, a
 * TemperatureUnitHelper and the TemperatureUnitRepository. One provider is held per dependency,
 * and each get call reads all ten and hands the values to the constructor in that order. The three
 * session use cases have their own factories in this package, so one get call can draw in further
 * objects such as a Clock and StopCookSessionUseCase, depending on how those providers resolve.
 */
package com.syrerex.recipe;

import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.model.TemperatureUnitHelper;
import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.util.DispatcherProvider;
import com.syrerex.util.SdkInitializationRepository;
import com.syrerex.util.TemperatureUnitRepository;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrackCookStatus_Factory implements Factory<TrackCookStatus> {
  /**
   * The CoroutineScope value is passed through unchanged as the first constructor argument.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  /**
   * This provider is read like any other, so this factory sets no order between SDK setup and
   * building a TrackCookStatus.
   */
  private final Provider<SdkInitializationRepository> sdkInitializationRepositoryProvider;

  private final Provider<RecipeRepository> recipeRepositoryProvider;

  /**
   * Each of the three session use cases has a factory in this package: create needs seven inputs
   * including a Clock, remove-from-cook-status needs only the RecipeRepository, and remove-expired
   * needs a Clock, the RecipeRepository and StopCookSessionUseCase.
   */
  private final Provider<CreateRecipeSessionFromCookStatusUseCase> createRecipeSessionFromCookStatusUseCaseProvider;

  private final Provider<RemoveRecipeSessionFromCookStatusUseCase> removeRecipeSessionFromCookStatusUseCaseProvider;

  private final Provider<RemoveExpiredRecipeSessionsUseCase> removeExpiredRecipeSessionsUseCaseProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<TemperatureUnitHelper> temperatureUnitHelperProvider;

  private final Provider<TemperatureUnitRepository> temperatureUnitRepositoryProvider;

  private TrackCookStatus_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<SdkInitializationRepository> sdkInitializationRepositoryProvider,
      Provider<RecipeRepository> recipeRepositoryProvider,
      Provider<CreateRecipeSessionFromCookStatusUseCase> createRecipeSessionFromCookStatusUseCaseProvider,
      Provider<RemoveRecipeSessionFromCookStatusUseCase> removeRecipeSessionFromCookStatusUseCaseProvider,
      Provider<RemoveExpiredRecipeSessionsUseCase> removeExpiredRecipeSessionsUseCaseProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<TemperatureUnitHelper> temperatureUnitHelperProvider,
      Provider<TemperatureUnitRepository> temperatureUnitRepositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.sdkInitializationRepositoryProvider = sdkInitializationRepositoryProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.createRecipeSessionFromCookStatusUseCaseProvider = createRecipeSessionFromCookStatusUseCaseProvider;
    this.removeRecipeSessionFromCookStatusUseCaseProvider = removeRecipeSessionFromCookStatusUseCaseProvider;
    this.removeExpiredRecipeSessionsUseCaseProvider = removeExpiredRecipeSessionsUseCaseProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.temperatureUnitRepositoryProvider = temperatureUnitRepositoryProvider;
  }

  /**
   * Ten provider reads happen per call, left to right as Java evaluates arguments; if the sixth
   * throws, for example, the first five values are already fetched and the rest are not.
   */
  @Override
  public TrackCookStatus get() {
    return newInstance(scopeProvider.get(), dispatcherProvider.get(), sdkInitializationRepositoryProvider.get(), recipeRepositoryProvider.get(), createRecipeSessionFromCookStatusUseCaseProvider.get(), removeRecipeSessionFromCookStatusUseCaseProvider.get(), removeExpiredRecipeSessionsUseCaseProvider.get(), localeHelperProvider.get(), temperatureUnitHelperProvider.get(), temperatureUnitRepositoryProvider.get());
  }

  /**
   * Builds directly from ten ready objects; all ten parameter types differ, so a misordered
   * argument fails to compile.
   */
  public static TrackCookStatus newInstance(CoroutineScope scope, DispatcherProvider dispatcherProvider,
      SdkInitializationRepository sdkInitializationRepository,
      RecipeRepository recipeRepository,
      CreateRecipeSessionFromCookStatusUseCase createRecipeSessionFromCookStatusUseCase,
      RemoveRecipeSessionFromCookStatusUseCase removeRecipeSessionFromCookStatusUseCase,
      RemoveExpiredRecipeSessionsUseCase removeExpiredRecipeSessionsUseCase,
      LocaleHelper localeHelper, TemperatureUnitHelper temperatureUnitHelper,
      TemperatureUnitRepository temperatureUnitRepository) {
    return new TrackCookStatus(scope, dispatcherProvider, sdkInitializationRepository, recipeRepository, createRecipeSessionFromCookStatusUseCase, removeRecipeSessionFromCookStatusUseCase, removeExpiredRecipeSessionsUseCase, localeHelper, temperatureUnitHelper, temperatureUnitRepository);
  }
}
