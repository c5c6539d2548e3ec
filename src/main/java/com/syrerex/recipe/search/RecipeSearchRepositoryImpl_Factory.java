/*
 * Creates RecipeSearchRepositoryImpl objects. get() resolves the three stored Provider values,
 * casts each to the type the constructor expects and hands them to newInstance, which calls the
 * constructor directly.
 */
package com.syrerex.recipe.search;

import com.syrerex.locale.CountryIsoRepository;
import com.syrerex.recipe.repository.LanguageRepository;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a RecipeSearchRepositoryImpl from three stored Provider values. Its dispatcher is a
 * DispatcherProvider, not the CoroutineDispatcher that LanguageRepositoryImpl takes.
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
public final class RecipeSearchRepositoryImpl_Factory implements Factory {
  private final Provider countryIsoRepositoryProvider;

  private final Provider languageRepositoryProvider;

  private final Provider dispatcherProvider;

  private RecipeSearchRepositoryImpl_Factory(
      Provider countryIsoRepositoryProvider,
      Provider languageRepositoryProvider,
      Provider dispatcherProvider) {
    this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RecipeSearchRepositoryImpl get() {
    // Each call reads all three Provider values again and builds a new RecipeSearchRepositoryImpl,
    // so whether instances share the language or country repositories depends on those Providers.
    // A Provider that yields the wrong type throws ClassCastException here.
    return newInstance((CountryIsoRepository) countryIsoRepositoryProvider.get(), (LanguageRepository) languageRepositoryProvider.get(), (DispatcherProvider) dispatcherProvider.get());
  }

  // Static, so callers that already hold the three dependencies can build the repository without
  // any Provider.
  public static RecipeSearchRepositoryImpl newInstance(CountryIsoRepository countryIsoRepository,
      LanguageRepository languageRepository, DispatcherProvider dispatcherProvider) {
    return new RecipeSearchRepositoryImpl(countryIsoRepository, languageRepository, dispatcherProvider);
  }
}
