package com.syrerex.util;

import android.app.Application;

import rz.c_2;
import rz.g_2;

public final class AndroidAppVersionRepository_Factory implements c_2 {

    private final g_2 applicationProvider;

    private AndroidAppVersionRepository_Factory(g_2 provider) {
        this.applicationProvider = provider;
    }

    /**
     * Takes the Application rather than an arbitrary Context; a new repository per call.
     */
    public static AndroidAppVersionRepository newInstance(Application application) {
        return new AndroidAppVersionRepository(application);
    }

    @Override
    public AndroidAppVersionRepository get() {
        // Provider read per call.
        return newInstance((Application) this.applicationProvider.get());
    }
}
