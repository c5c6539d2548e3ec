/*
 * Builds a CommonAppSettingsDao by passing a RecipeDatabase to the module Companion's provider
 * method. get() fetches the database from its provider and reuses the static method, so both paths
 * share one null check.
 */
package com.syrerex.settings;

import com.syrerex.db.CommonAppSettingsDao;
import com.syrerex.db.RecipeDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonAppSettingsModule_Companion_CommonAppSettingsDao$domain_releaseFactory implements Factory {

    private final Provider databaseProvider;

    private CommonAppSettingsModule_Companion_CommonAppSettingsDao$domain_releaseFactory(Provider provider) {
        this.databaseProvider = provider;
    }

    /**
     * Callable without a factory instance; the Companion result goes through
     * Preconditions.checkNotNullFromProvides.
     */
    public static CommonAppSettingsDao commonAppSettingsDao$domain_release(RecipeDatabase recipeDatabase) {
        return Preconditions.checkNotNullFromProvides(CommonAppSettingsModule.Companion.provideCommonAppSettingsDao(recipeDatabase));
    }

    @Override
    public CommonAppSettingsDao get() {
        // The raw Provider returns Object, so this cast sets the type, and a provider of any other
        // type fails here at run time.
        return commonAppSettingsDao$domain_release((RecipeDatabase) this.databaseProvider.get());
    }
}
