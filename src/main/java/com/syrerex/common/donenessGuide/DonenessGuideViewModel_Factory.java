package com.syrerex.common.donenessGuide;

import android.content.Context;

import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.recipe.GetRecipesInCategoryUseCase;
import com.syrerex.recipe.StartCookSessionUseCase;
import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.util.TemperatureUnitRepository;

import java.time.Clock;

import rz.c_2;
import rz.g_2;

/**
 * Builds DonenessGuideViewModel from seven dependencies. Each is held as a provider and resolved
 * only when get() is called.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DonenessGuideViewModel_Factory implements c_2<DonenessGuideViewModel> {
  private final g_2<RecipeRepository> repositoryProvider;

  private final g_2<LocaleHelper> localeHelperProvider;

  // Because the Clock is a dependency, a fixed Clock can be supplied in place of the system one.
  private final g_2<Clock> clockProvider;

  private final g_2<StartCookSessionUseCase> startCookSessionUseCaseProvider;

  private final g_2<Context> contextProvider;

  private final g_2<TemperatureUnitRepository> temperatureUnitRepositoryProvider;

  private final g_2<GetRecipesInCategoryUseCase> getRecipesInCategoryUseCaseProvider;

  private DonenessGuideViewModel_Factory(g_2<RecipeRepository> repositoryProvider,
      g_2<LocaleHelper> localeHelperProvider, g_2<Clock> clockProvider,
      g_2<StartCookSessionUseCase> startCookSessionUseCaseProvider,
      g_2<Context> contextProvider,
      g_2<TemperatureUnitRepository> temperatureUnitRepositoryProvider,
      g_2<GetRecipesInCategoryUseCase> getRecipesInCategoryUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.clockProvider = clockProvider;
    this.startCookSessionUseCaseProvider = startCookSessionUseCaseProvider;
    this.contextProvider = contextProvider;
    this.temperatureUnitRepositoryProvider = temperatureUnitRepositoryProvider;
    this.getRecipesInCategoryUseCaseProvider = getRecipesInCategoryUseCaseProvider;
  }

  // Providers are queried left to right in constructor order. If one throws, the later ones are
  // never queried and no view model is built.
  @Override
  public DonenessGuideViewModel get() {
    return newInstance(repositoryProvider.get(), localeHelperProvider.get(), clockProvider.get(), startCookSessionUseCaseProvider.get(), contextProvider.get(), temperatureUnitRepositoryProvider.get(), getRecipesInCategoryUseCaseProvider.get());
  }

  // Argument order must match the DonenessGuideViewModel constructor exactly, and get() relies on
  // this same order.
  public static DonenessGuideViewModel newInstance(RecipeRepository repository,
      LocaleHelper localeHelper, Clock clock, StartCookSessionUseCase startCookSessionUseCase,
      Context context, TemperatureUnitRepository temperatureUnitRepository,
      GetRecipesInCategoryUseCase getRecipesInCategoryUseCase) {
    return new DonenessGuideViewModel(repository, localeHelper, clock, startCookSessionUseCase, context, temperatureUnitRepository, getRecipesInCategoryUseCase);
  }
}
