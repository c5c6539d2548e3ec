/*
 * Creates an AndroidAppVersionRepository around the Application taken from the held provider, and
 * each get() constructs a new repository.
 */
package com.syrerex.util;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidAppVersionRepository_Factory implements Factory<AndroidAppVersionRepository> {

    private final Provider applicationProvider;

    private AndroidAppVersionRepository_Factory(Provider provider) {
        this.applicationProvider = provider;
    }

    public static AndroidAppVersionRepository newInstance(Application application) {
        return new AndroidAppVersionRepository(application);
    }

    @Override
    public AndroidAppVersionRepository get() {
        // The factory is typed but the provider is not, so the result is cast to Application.
        return newInstance((Application) this.applicationProvider.get());
    }
}
