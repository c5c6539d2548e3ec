/*
 * Builds GetCountryConfigUseCase objects for Dagger from five inputs: a coroutine scope, a country
 * ISO repository, a locale helper, a resource state provider and a recipe repository. get()
 * resolves all five providers and passes the values to newInstance. newInstance is the only place
 * that calls the constructor, so both ways of building the use case pass the arguments in the same
 * order.
 */
package com.syrerex.config;

import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.locale.CountryIsoRepository;
import com.syrerex.recipe.repository.RecipeRepository;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetCountryConfigUseCase_Factory implements Factory<GetCountryConfigUseCase> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CountryIsoRepository> countryIsoRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  /**
   * Unlike the other fields, this one has no extra Provider suffix because its type name already
   * ends in Provider; it still wraps a ResourceStateProvider rather than holding one.
   */
  private final Provider<ResourceStateProvider> resourceStateProvider;

  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private GetCountryConfigUseCase_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<CountryIsoRepository> countryIsoRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<ResourceStateProvider> resourceStateProvider,
      Provider<RecipeRepository> recipeRepositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.resourceStateProvider = resourceStateProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
  }

  @Override
  public GetCountryConfigUseCase get() {
    // The providers are asked left to right, scope first and recipe repository last, and each call
    // builds a fresh use case, so two get() calls give two distinct objects.
    return newInstance(scopeProvider.get(), countryIsoRepositoryProvider.get(), localeHelperProvider.get(), resourceStateProvider.get(), recipeRepositoryProvider.get());
  }

  public static GetCountryConfigUseCase newInstance(CoroutineScope scope,
      CountryIsoRepository countryIsoRepository, LocaleHelper localeHelper,
      ResourceStateProvider resourceStateProvider, RecipeRepository recipeRepository) {
    return new GetCountryConfigUseCase(scope, countryIsoRepository, localeHelper, resourceStateProvider, recipeRepository);
  }
}
