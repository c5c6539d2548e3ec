/*
 * Supplies new AppVisibilityRepositoryImpl instances, which take no constructor arguments, from a
 * factory that keeps no state.
 */
package com.syrerex.util;

import dagger.internal.Factory;

public final class AppVisibilityRepositoryImpl_Factory implements Factory<AppVisibilityRepositoryImpl> {

    private static final class InstanceHolder {

        /**
         * Created only when InstanceHolder is first loaded.
         */
        static final AppVisibilityRepositoryImpl_Factory INSTANCE = new AppVisibilityRepositoryImpl_Factory();
    }

    public static AppVisibilityRepositoryImpl newInstance() {
        return new AppVisibilityRepositoryImpl();
    }

    @Override
    public AppVisibilityRepositoryImpl get() {
        return newInstance();
    }
}
