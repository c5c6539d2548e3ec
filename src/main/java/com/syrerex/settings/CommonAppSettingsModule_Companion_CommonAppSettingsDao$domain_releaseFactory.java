package com.syrerex.settings;

import com.syrerex.db.CommonAppSettingsDao;
import com.syrerex.db.RecipeDatabase;

import rz.c_2;
import rz.f_2;
import rz.g_2;

public final class CommonAppSettingsModule_Companion_CommonAppSettingsDao$domain_releaseFactory implements c_2 {

    private final g_2 databaseProvider;

    private CommonAppSettingsModule_Companion_CommonAppSettingsDao$domain_releaseFactory(g_2 provider) {
        this.databaseProvider = provider;
    }

    /**
     * Callable without a factory instance; the Companion result goes through f_2.d before the
     * cast.
     */
    public static CommonAppSettingsDao provideCommonAppSettingsDao(RecipeDatabase recipeDatabase) {
        return (CommonAppSettingsDao) f_2.d(CommonAppSettingsModule.Companion.provideCommonAppSettingsDao(recipeDatabase));
    }

    @Override
    public CommonAppSettingsDao get() {
        // Reads the database provider again on every call.
        return provideCommonAppSettingsDao((RecipeDatabase) this.databaseProvider.get());
    }
}
