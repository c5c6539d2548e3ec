package com.syrerex.util;

import rz.c_2;
import rz.f_2;

public final class AppSessionModule_Companion_AppSessionFactory implements c_2 {

    private static final class InstanceHolder {

        static final AppSessionModule_Companion_AppSessionFactory INSTANCE = new AppSessionModule_Companion_AppSessionFactory();
    }

    /**
     * The Companion's createSession result passes through f_2.d before the cast.
     */
    public static AppSession provideAppSession() {
        return (AppSession) f_2.d(AppSessionModule.Companion.createSession());
    }

    @Override
    public AppSession get() {
        // Each get() calls createSession anew.
        return provideAppSession();
    }
}
