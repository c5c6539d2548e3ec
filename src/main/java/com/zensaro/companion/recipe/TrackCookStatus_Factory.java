/*
 * Builds the TrackCookStatus object from nine dependencies: an m0_2 value, a DispatcherProvider,
 * the SDK initialization repository and the recipe repository, the create, remove and
 * remove-expired recipe session use cases, and the locale and temperature unit helpers. The
 * constructor stores nine a_2 fields without reading them. get() reads each field once and passes
 * the results, in the same order, to newInstance, which calls the TrackCookStatus constructor.
 */
package com.zensaro.companion.recipe;

import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.model.TemperatureUnitHelper;
import com.zensaro.recipe.repository.RecipeRepository;
import com.zensaro.util.DispatcherProvider;
import com.zensaro.util.SdkInitializationRepository;

import mt.a_2;

import tw.m0_2;

import xq.b_2;

public final class TrackCookStatus_Factory implements b_2<TrackCookStatus> {
  /**
   * Supplies the first constructor argument. Its m0_2 value is passed through unchanged, and
   * nothing in this factory depends on what it holds.
   */
  private final a_2<m0_2> primaryProvider;

  private final a_2<DispatcherProvider> dispatcherProvider;

  private final a_2<SdkInitializationRepository> sdkInitializationRepositoryProvider;

  private final a_2<RecipeRepository> recipeRepositoryProvider;

  /**
   * The three session use cases are distinct types, so mixing them up in newInstance or the
   * constructor call fails to compile rather than silently swapping behaviour.
   */
  private final a_2<CreateRecipeSessionFromCookStatusUseCase> createRecipeSessionUseCaseProvider;

  private final a_2<RemoveRecipeSessionFromCookStatusUseCase> removeRecipeSessionUseCaseProvider;

  private final a_2<RemoveExpiredRecipeSessionsUseCase> removeExpiredRecipeSessionsUseCaseProvider;

  private final a_2<LocaleHelper> localeHelperProvider;

  private final a_2<TemperatureUnitHelper> temperatureUnitHelperProvider;

  public TrackCookStatus_Factory(a_2<m0_2> primaryProvider,
      a_2<DispatcherProvider> dispatcherProvider,
      a_2<SdkInitializationRepository> sdkInitializationRepositoryProvider,
      a_2<RecipeRepository> recipeRepositoryProvider,
      a_2<CreateRecipeSessionFromCookStatusUseCase> createRecipeSessionUseCaseProvider,
      a_2<RemoveRecipeSessionFromCookStatusUseCase> removeRecipeSessionUseCaseProvider,
      a_2<RemoveExpiredRecipeSessionsUseCase> removeExpiredRecipeSessionsUseCaseProvider,
      a_2<LocaleHelper> localeHelperProvider,
      a_2<TemperatureUnitHelper> temperatureUnitHelperProvider) {
    this.primaryProvider = primaryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.sdkInitializationRepositoryProvider = sdkInitializationRepositoryProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.createRecipeSessionUseCaseProvider = createRecipeSessionUseCaseProvider;
    this.removeRecipeSessionUseCaseProvider = removeRecipeSessionUseCaseProvider;
    this.removeExpiredRecipeSessionsUseCaseProvider = removeExpiredRecipeSessionsUseCaseProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
  }

  @Override
  public TrackCookStatus get() {
    // Arguments are evaluated left to right, so the nine fields are queried in declaration order.
    // If any get() throws, the remaining fields are not queried and no TrackCookStatus is created.
    return newInstance(primaryProvider.get(), dispatcherProvider.get(), sdkInitializationRepositoryProvider.get(), recipeRepositoryProvider.get(), createRecipeSessionUseCaseProvider.get(), removeRecipeSessionUseCaseProvider.get(), removeExpiredRecipeSessionsUseCaseProvider.get(), localeHelperProvider.get(), temperatureUnitHelperProvider.get());
  }

  /**
   * The parameter order here must match the TrackCookStatus constructor exactly. Because all nine
   * parameter types differ, a reordering is caught by the compiler.
   */
  public static TrackCookStatus newInstance(m0_2 primary,
      DispatcherProvider dispatcherProvider,
      SdkInitializationRepository sdkInitializationRepository, RecipeRepository recipeRepository,
      CreateRecipeSessionFromCookStatusUseCase createRecipeSessionUseCase,
      RemoveRecipeSessionFromCookStatusUseCase removeRecipeSessionUseCase,
      RemoveExpiredRecipeSessionsUseCase removeExpiredRecipeSessionsUseCase,
      LocaleHelper localeHelper, TemperatureUnitHelper temperatureUnitHelper) {
    return new TrackCookStatus(primary, dispatcherProvider, sdkInitializationRepository, recipeRepository, createRecipeSessionUseCase, removeRecipeSessionUseCase, removeExpiredRecipeSessionsUseCase, localeHelper, temperatureUnitHelper);
  }
}
