/*
 * Produces a CreateRecipeSessionFromCookStatusUseCase from six dependencies: a Clock, the recipe
 * repository, the paired appliance list use case, the locale and temperature unit helpers, and the
 * app review submission use case. The constructor only stores the six a_2 fields and fetches
 * nothing. get() reads each field once and passes the results to newInstance, the only place shown
 * that calls the use case constructor.
 */
package com.zensaro.companion.recipe;

import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.companion.appreview.SubmitCookSessionForAppReviewUseCase;
import com.zensaro.model.TemperatureUnitHelper;
import com.zensaro.pairing.GetPairedApplianceListUseCase;
import com.zensaro.recipe.repository.RecipeRepository;

import java.time.Clock;

import mt.a_2;

import xq.b_2;

public final class CreateRecipeSessionFromCookStatusUseCase_Factory implements b_2<CreateRecipeSessionFromCookStatusUseCase> {
  /**
   * The Clock arrives through a_2 like every other dependency, so the time source the use case
   * sees is whatever this field returns when get() runs.
   */
  private final a_2<Clock> clockProvider;

  private final a_2<RecipeRepository> recipeRepositoryProvider;

  private final a_2<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider;

  private final a_2<LocaleHelper> localeHelperProvider;

  private final a_2<TemperatureUnitHelper> temperatureUnitHelperProvider;

  private final a_2<SubmitCookSessionForAppReviewUseCase> submitCookSessionUseCaseProvider;

  public CreateRecipeSessionFromCookStatusUseCase_Factory(a_2<Clock> clockProvider,
      a_2<RecipeRepository> recipeRepositoryProvider,
      a_2<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider,
      a_2<LocaleHelper> localeHelperProvider,
      a_2<TemperatureUnitHelper> temperatureUnitHelperProvider,
      a_2<SubmitCookSessionForAppReviewUseCase> submitCookSessionUseCaseProvider) {
    this.clockProvider = clockProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.pairedApplianceListUseCaseProvider = pairedApplianceListUseCaseProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.submitCookSessionUseCaseProvider = submitCookSessionUseCaseProvider;
  }

  @Override
  public CreateRecipeSessionFromCookStatusUseCase get() {
    // Each of the six fields is read once per call, left to right in parameter order. If any get()
    // throws, the later fields are not read and no use case is built.
    return newInstance(clockProvider.get(), recipeRepositoryProvider.get(), pairedApplianceListUseCaseProvider.get(), localeHelperProvider.get(), temperatureUnitHelperProvider.get(), submitCookSessionUseCaseProvider.get());
  }

  /**
   * Callers that already hold the six dependencies can call this directly and bypass the a_2
   * fields. It passes them to the constructor unchanged and checks nothing itself.
   */
  public static CreateRecipeSessionFromCookStatusUseCase newInstance(Clock clock,
      RecipeRepository recipeRepository,
      GetPairedApplianceListUseCase pairedApplianceListUseCase, LocaleHelper localeHelper,
      TemperatureUnitHelper temperatureUnitHelper,
      SubmitCookSessionForAppReviewUseCase submitCookSessionUseCase) {
    return new CreateRecipeSessionFromCookStatusUseCase(clock, recipeRepository, pairedApplianceListUseCase, localeHelper, temperatureUnitHelper, submitCookSessionUseCase);
  }
}
