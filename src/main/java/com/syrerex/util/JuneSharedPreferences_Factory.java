package com.syrerex.util;

import android.content.Context;

import e70.b_2;

import rz.c_2;
import rz.g_2;

public final class JuneSharedPreferences_Factory implements c_2 {

    private final g_2 contextProvider;

    private final g_2 dependencyProvider;

    private final g_2 dispatcherProviderProvider;

    /**
     * The third provider supplies the b_2 config store and is kept as dependencyProvider; order is
     * context, dispatcher provider, config store.
     */
    private JuneSharedPreferences_Factory(g_2 context, g_2 dispatcherProvider, g_2 configStore) {
        this.contextProvider = context;
        this.dispatcherProviderProvider = dispatcherProvider;
        this.dependencyProvider = configStore;
    }

    public static JuneSharedPreferences newInstance(Context context, DispatcherProvider dispatcherProvider, b_2 configStore) {
        return new JuneSharedPreferences(context, dispatcherProvider, configStore);
    }

    @Override
    public JuneSharedPreferences get() {
        // A new instance per call.
        return newInstance((Context) this.contextProvider.get(), (DispatcherProvider) this.dispatcherProviderProvider.get(), (b_2) this.dependencyProvider.get());
    }
}
