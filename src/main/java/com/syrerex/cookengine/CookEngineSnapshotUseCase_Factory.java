/*
 * Builds CookEngineSnapshotUseCase objects by pulling each dependency from its provider and
 * passing them to the constructor in a fixed order. get() resolves the repository, locale helper,
 * temperature unit helper and cook-step tweak at once on every call. The untyped dependency is
 * passed as a Dagger Lazy instead, so it is resolved only when the use case first asks for it.
 * newInstance lets a caller that already holds the dependencies build the use case without
 * providers.
 */
package com.syrerex.cookengine;

import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.model.TemperatureUnitHelper;
import com.syrerex.recipe.TweakCookStep;
import com.syrerex.recipe.repository.RecipeRepository;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CookEngineSnapshotUseCase_Factory implements Factory<CookEngineSnapshotUseCase> {
  private final Provider<RecipeRepository> repositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  // Wrapped lazily on every get()
  private final Provider lazyDependencyProvider;

  private final Provider<TemperatureUnitHelper> temperatureUnitHelperProvider;

  private final Provider<TweakCookStep> tweakCookStepProvider;

  /**
   * Parameters are stored in the same order newInstance takes them. Because lazyDependencyProvider
   * is a raw Provider, the type of the lazy dependency is not checked at compile time.
   */
  private CookEngineSnapshotUseCase_Factory(Provider<RecipeRepository> repositoryProvider,
      Provider<LocaleHelper> localeHelperProvider, Provider lazyDependencyProvider,
      Provider<TemperatureUnitHelper> temperatureUnitHelperProvider,
      Provider<TweakCookStep> tweakCookStepProvider) {
    this.repositoryProvider = repositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.lazyDependencyProvider = lazyDependencyProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.tweakCookStepProvider = tweakCookStepProvider;
  }

  @Override
  public CookEngineSnapshotUseCase get() {
    // Each call wraps the provider in a new DoubleCheck, so the returned use case's Lazy fetches
    // its value at most once, on its first get(), rather than while the use case is being built.
    return newInstance(repositoryProvider.get(), localeHelperProvider.get(), DoubleCheck.lazy(lazyDependencyProvider), temperatureUnitHelperProvider.get(), tweakCookStepProvider.get());
  }

  public static CookEngineSnapshotUseCase newInstance(RecipeRepository repository,
      LocaleHelper localeHelper, Lazy lazyDependency,
      TemperatureUnitHelper temperatureUnitHelper, TweakCookStep tweakCookStep) {
    return new CookEngineSnapshotUseCase(repository, localeHelper, lazyDependency, temperatureUnitHelper, tweakCookStep);
  }
}
