/*
 * Supplies CreateRecipeSessionFromCookStatusUseCase objects from seven inputs: a java.time Clock,
 * the ApplianceInfoRepository, the RecipeRepository, a LocaleHelper, a TemperatureUnitHelper, the
 * TemperatureUnitRepository and a use case that submits a cook session for app review. One
 * provider is held per input, and each get call reads all seven in constructor order and returns a
 * new use case. TrackCookStatus takes this use case as a constructor argument, so its construction
 * can pull this whole set in.
 */
package com.syrerex.recipe;

import com.syrerex.appreview.SubmitCookSessionForAppReviewUseCase;
import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.model.TemperatureUnitHelper;
import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.util.TemperatureUnitRepository;

import java.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreateRecipeSessionFromCookStatusUseCase_Factory implements Factory<CreateRecipeSessionFromCookStatusUseCase> {
  /**
   * The Clock is injected rather than read from the system, so the time the use case sees is
   * whatever source this provider supplies.
   */
  private final Provider<Clock> clockProvider;

  private final Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider;

  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<TemperatureUnitHelper> temperatureUnitHelperProvider;

  private final Provider<TemperatureUnitRepository> temperatureUnitRepositoryProvider;

  private final Provider<SubmitCookSessionForAppReviewUseCase> submitCookSessionForAppReviewUseCaseProvider;

  private CreateRecipeSessionFromCookStatusUseCase_Factory(Provider<Clock> clockProvider,
      Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider,
      Provider<RecipeRepository> recipeRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<TemperatureUnitHelper> temperatureUnitHelperProvider,
      Provider<TemperatureUnitRepository> temperatureUnitRepositoryProvider,
      Provider<SubmitCookSessionForAppReviewUseCase> submitCookSessionForAppReviewUseCaseProvider) {
    this.clockProvider = clockProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.temperatureUnitRepositoryProvider = temperatureUnitRepositoryProvider;
    this.submitCookSessionForAppReviewUseCaseProvider = submitCookSessionForAppReviewUseCaseProvider;
  }

  /**
   * Every call asks all seven providers; a null from any of them reaches the constructor
   * unchecked.
   */
  @Override
  public CreateRecipeSessionFromCookStatusUseCase get() {
    return newInstance(clockProvider.get(), applianceInfoRepositoryProvider.get(), recipeRepositoryProvider.get(), localeHelperProvider.get(), temperatureUnitHelperProvider.get(), temperatureUnitRepositoryProvider.get(), submitCookSessionForAppReviewUseCaseProvider.get());
  }

  /**
   * All seven parameter types are distinct, so a misordered argument fails to compile instead of,
   * for example, passing the LocaleHelper where the Clock belongs.
   */
  public static CreateRecipeSessionFromCookStatusUseCase newInstance(Clock clock,
      ApplianceInfoRepository applianceInfoRepository, RecipeRepository recipeRepository,
      LocaleHelper localeHelper, TemperatureUnitHelper temperatureUnitHelper,
      TemperatureUnitRepository temperatureUnitRepository,
      SubmitCookSessionForAppReviewUseCase submitCookSessionForAppReviewUseCase) {
    return new CreateRecipeSessionFromCookStatusUseCase(clock, applianceInfoRepository, recipeRepository, localeHelper, temperatureUnitHelper, temperatureUnitRepository, submitCookSessionForAppReviewUseCase);
  }
}
