/*
 * Creates JuneSharedPreferences from a Context, a DispatcherProvider and a kotlinx Json instance.
 * It reads all three from their providers on each get() and builds a new object on every call.
 */
package com.syrerex.util;

import android.content.Context;

import kotlinx.serialization.json.Json;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JuneSharedPreferences_Factory implements Factory<JuneSharedPreferences> {

    private final Provider contextProvider;

    /**
     * Supplies the Json instance that is passed as the third constructor argument.
     */
    private final Provider dependencyProvider;

    private final Provider dispatcherProviderProvider;

    /**
     * The third provider supplies the Json config store and is kept as dependencyProvider; order is
     * context, dispatcher provider, config store.
     */
    private JuneSharedPreferences_Factory(Provider context, Provider dispatcherProvider, Provider configStore) {
        this.contextProvider = context;
        this.dispatcherProviderProvider = dispatcherProvider;
        this.dependencyProvider = configStore;
    }

    public static JuneSharedPreferences newInstance(Context context, DispatcherProvider dispatcherProvider, Json configStore) {
        return new JuneSharedPreferences(context, dispatcherProvider, configStore);
    }

    @Override
    public JuneSharedPreferences get() {
        // Arguments must be in the order context, dispatcher provider, Json to match the
        // constructor, and each untyped provider result is cast to that type.
        return newInstance((Context) this.contextProvider.get(), (DispatcherProvider) this.dispatcherProviderProvider.get(), (Json) this.dependencyProvider.get());
    }
}
