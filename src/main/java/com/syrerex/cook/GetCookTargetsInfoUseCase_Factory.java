/*
 * Builds GetCookTargetsInfoUseCase objects for Dagger from six inputs: an Android Context, a
 * recipe repository, locale and temperature-unit helpers, the use case that lists displayable
 * probe slots, and a java.time Clock. get() resolves each provider in constructor order, and
 * newInstance hands the values to the constructor. Because both paths go through newInstance, the
 * argument order cannot differ between them.
 */
package com.syrerex.cook;

import android.content.Context;

import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.model.TemperatureUnitHelper;
import com.syrerex.recipe.repository.RecipeRepository;

import java.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetCookTargetsInfoUseCase_Factory implements Factory<GetCookTargetsInfoUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<TemperatureUnitHelper> temperatureUnitHelperProvider;

  private final Provider<GetDisplayableProbeSlotsUseCase> displayableProbeSlotsUseCaseProvider;

  /**
   * The Clock comes through a provider like every other input, so any Clock implementation that is
   * bound to it is the one the use case receives.
   */
  private final Provider<Clock> clockProvider;

  private GetCookTargetsInfoUseCase_Factory(Provider<Context> contextProvider,
      Provider<RecipeRepository> recipeRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<TemperatureUnitHelper> temperatureUnitHelperProvider,
      Provider<GetDisplayableProbeSlotsUseCase> displayableProbeSlotsUseCaseProvider,
      Provider<Clock> clockProvider) {
    this.contextProvider = contextProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.displayableProbeSlotsUseCaseProvider = displayableProbeSlotsUseCaseProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public GetCookTargetsInfoUseCase get() {
    // Each call does six lookups, context first and clock last, and constructs a new use case.
    return newInstance(contextProvider.get(), recipeRepositoryProvider.get(), localeHelperProvider.get(), temperatureUnitHelperProvider.get(), displayableProbeSlotsUseCaseProvider.get(), clockProvider.get());
  }

  public static GetCookTargetsInfoUseCase newInstance(Context context,
      RecipeRepository recipeRepository, LocaleHelper localeHelper,
      TemperatureUnitHelper temperatureUnitHelper,
      GetDisplayableProbeSlotsUseCase displayableProbeSlotsUseCase, Clock clock) {
    return new GetCookTargetsInfoUseCase(context, recipeRepository, localeHelper, temperatureUnitHelper, displayableProbeSlotsUseCase, clock);
  }
}
