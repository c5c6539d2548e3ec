/*
 * Supplies an AppSession from the Companion's createSession with no inputs, and get() delegates to
 * the static method.
 */
package com.syrerex.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppSessionModule_Companion_AppSessionFactory implements Factory<AppSession> {

    private static final class InstanceHolder {

        /**
         * Created only when INSTANCE is first read, since the JVM initializes a nested class on
         * first use.
         */
        static final AppSessionModule_Companion_AppSessionFactory INSTANCE = new AppSessionModule_Companion_AppSessionFactory();
    }

    /**
     * The Companion's createSession result passes through Preconditions.checkNotNullFromProvides.
     */
    public static AppSession provideAppSession() {
        return Preconditions.checkNotNullFromProvides(AppSessionModule.Companion.createSession());
    }

    @Override
    public AppSession get() {
        return provideAppSession();
    }
}
