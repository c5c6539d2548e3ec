/*
 * Builds RecipeRepositoryImpl objects from two DAOs, a CountryIsoRepository and a
 * LanguageRepository. The constructor only stores the four providers. Each get() call resolves all
 * four, in declaration order, and passes them to newInstance, which calls the constructor with the
 * same argument order. Direct callers with ready instances can call newInstance and skip the
 * providers.
 */
package com.zensaro.recipe.repository;

import com.zensaro.db.RecipeSessionDao;
import com.zensaro.db.SavedRecipeDao;
import com.zensaro.locale.CountryIsoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecipeRepositoryImpl_Factory implements Factory<RecipeRepositoryImpl> {


    /**
     * Session DAO source, resolved first in get().
     */
    private final Provider<RecipeSessionDao> recipeSessionDaoProvider;

    /**
     * Saved-recipe DAO source, resolved second.
     */
    private final Provider<SavedRecipeDao> savedRecipeDaoProvider;

    /**
     * Country repository source, resolved third.
     */
    private final Provider<CountryIsoRepository> countryIsoRepositoryProvider;



    /**
     * Language repository source, resolved last.
     */
    private final Provider<LanguageRepository> languageRepositoryProvider;

    public RecipeRepositoryImpl_Factory(Provider<RecipeSessionDao> recipeSessionDaoProvider,
                                        Provider<SavedRecipeDao> savedRecipeDaoProvider,
                                        Provider<CountryIsoRepository> countryIsoRepositoryProvider,
                                        Provider<LanguageRepository> languageRepositoryProvider) {
        this.recipeSessionDaoProvider = recipeSessionDaoProvider;
        this.savedRecipeDaoProvider = savedRecipeDaoProvider;
        this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
        this.languageRepositoryProvider = languageRepositoryProvider;
    }

    @Override
    public RecipeRepositoryImpl get() {
        // All four providers are queried on every call, so each RecipeRepositoryImpl gets whatever
        // instances the bindings supply at that moment.
        return newInstance(recipeSessionDaoProvider.get(),
                savedRecipeDaoProvider.get(),
                countryIsoRepositoryProvider.get(),
                languageRepositoryProvider.get());
    }

    public static RecipeRepositoryImpl newInstance(RecipeSessionDao recipeSessionDao, SavedRecipeDao savedRecipeDao, CountryIsoRepository countryIsoRepository, LanguageRepository languageRepository) {
        // Arguments must stay in the order the constructor declares; swapping the two DAO
        // parameters would not compile, because their types differ.
        return new RecipeRepositoryImpl(recipeSessionDao, savedRecipeDao,
                countryIsoRepository, languageRepository);
    }
}
