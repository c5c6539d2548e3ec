/*
 * Yields one new RecipeRepositoryImpl per get(). The five stored Provider values are queried in
 * constructor order, each result is cast to its parameter type, and newInstance forwards them to
 * the constructor unchanged. The LanguageRepository argument is declared by type only, so any
 * object from the fifth Provider that passes the cast is accepted.
 */
package com.syrerex.recipe.repository;

import com.syrerex.db.RecipeSessionDao;
import com.syrerex.db.SavedRecipeDao;
import com.syrerex.directus.ApolloClientProvider;
import com.syrerex.locale.CountryIsoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a RecipeRepositoryImpl from five stored Provider values. None of them is read until get()
 * runs.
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
public final class RecipeRepositoryImpl_Factory implements Factory {
  private final Provider clientProvider;

  private final Provider sessionDaoProvider;

  private final Provider savedRecipeDaoProvider;

  private final Provider countryIsoRepositoryProvider;

  private final Provider languageRepositoryProvider;

  private RecipeRepositoryImpl_Factory(Provider clientProvider,
      Provider sessionDaoProvider,
      Provider savedRecipeDaoProvider,
      Provider countryIsoRepositoryProvider,
      Provider languageRepositoryProvider) {
    this.clientProvider = clientProvider;
    this.sessionDaoProvider = sessionDaoProvider;
    this.savedRecipeDaoProvider = savedRecipeDaoProvider;
    this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  @Override
  public RecipeRepositoryImpl get() {
    // Each Provider.get() runs in argument order, client first and language repository last. If
    // one throws or a cast fails, the later Providers are not queried and no repository is built.
    return newInstance((ApolloClientProvider) clientProvider.get(), (RecipeSessionDao) sessionDaoProvider.get(), (SavedRecipeDao) savedRecipeDaoProvider.get(), (CountryIsoRepository) countryIsoRepositoryProvider.get(), (LanguageRepository) languageRepositoryProvider.get());
  }

  // Bypasses the Providers: callers pass ready objects, and no cast or Provider lookup happens.
  public static RecipeRepositoryImpl newInstance(ApolloClientProvider clientProvider,
      RecipeSessionDao sessionDao, SavedRecipeDao savedRecipeDao,
      CountryIsoRepository countryIsoRepository, LanguageRepository languageRepository) {
    return new RecipeRepositoryImpl(clientProvider, sessionDao, savedRecipeDao, countryIsoRepository, languageRepository);
  }
}
