/*
 * Builds DonenessGuideViewModel objects from seven dependencies, each held as its own Provider.
 * The constructor only stores the providers. Each get() then asks all seven for values and passes
 * them to the static newInstance(), which forwards them to the view model constructor in the same
 * order. Whether the values are shared or fresh across calls depends on how each provider is
 * bound, not on this class.
 */
package com.syrerex.common.donenessGuide;

import android.content.Context;

import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.recipe.GetRecipesInCategoryUseCase;
import com.syrerex.recipe.StartCookSessionUseCase;
import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.util.TemperatureUnitRepository;

import java.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DonenessGuideViewModel_Factory implements Factory<DonenessGuideViewModel> {
  // The seven provider fields are declared in the same order as the view model constructor's
  // parameters.
  private final Provider<RecipeRepository> repositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<StartCookSessionUseCase> startCookSessionUseCaseProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TemperatureUnitRepository> temperatureUnitRepositoryProvider;

  private final Provider<GetRecipesInCategoryUseCase> getRecipesInCategoryUseCaseProvider;

  // Saves the providers without calling any of them, so no dependency is resolved until get()
  // runs.
  private DonenessGuideViewModel_Factory(Provider<RecipeRepository> repositoryProvider,
      Provider<LocaleHelper> localeHelperProvider, Provider<Clock> clockProvider,
      Provider<StartCookSessionUseCase> startCookSessionUseCaseProvider,
      Provider<Context> contextProvider,
      Provider<TemperatureUnitRepository> temperatureUnitRepositoryProvider,
      Provider<GetRecipesInCategoryUseCase> getRecipesInCategoryUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.clockProvider = clockProvider;
    this.startCookSessionUseCaseProvider = startCookSessionUseCaseProvider;
    this.contextProvider = contextProvider;
    this.temperatureUnitRepositoryProvider = temperatureUnitRepositoryProvider;
    this.getRecipesInCategoryUseCaseProvider = getRecipesInCategoryUseCaseProvider;
  }

  // Java evaluates arguments left to right, so the providers are called in field order: repository
  // first, getRecipesInCategoryUseCase last. If one of them throws, the providers after it are
  // never asked and no view model is built.
  @Override
  public DonenessGuideViewModel get() {
    return newInstance(repositoryProvider.get(), localeHelperProvider.get(), clockProvider.get(), startCookSessionUseCaseProvider.get(), contextProvider.get(), temperatureUnitRepositoryProvider.get(), getRecipesInCategoryUseCaseProvider.get());
  }

  // The parameter order has to match the DonenessGuideViewModel constructor exactly. Context and
  // Clock differ in type, but swapping two parameters of the same type would still compile.
  public static DonenessGuideViewModel newInstance(RecipeRepository repository,
      LocaleHelper localeHelper, Clock clock, StartCookSessionUseCase startCookSessionUseCase,
      Context context, TemperatureUnitRepository temperatureUnitRepository,
      GetRecipesInCategoryUseCase getRecipesInCategoryUseCase) {
    return new DonenessGuideViewModel(repository, localeHelper, clock, startCookSessionUseCase, context, temperatureUnitRepository, getRecipesInCategoryUseCase);
  }
}
