/*
 * Builds a JuneSharedPreferences from an Android Context, a DispatcherProvider and a kotlinx Json
 * serializer. get() resolves all three raw providers, casts each one to its type, and passes them
 * to newInstance, which callers can also use directly.
 */
package com.syrerex.util;

import android.content.Context;

import kotlinx.serialization.json.Json;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JuneSharedPreferences_Factory implements Factory<JuneSharedPreferences> {

    private final Provider contextProvider;

    private final Provider jsonSerializerProvider;

    private final Provider dispatcherProviderProvider;

    /**
     * The third provider supplies the Json serializer; order is context, dispatcher provider, Json
     * serializer.
     */
    private JuneSharedPreferences_Factory(Provider context, Provider dispatcherProvider, Provider jsonSerializer) {
        this.contextProvider = context;
        this.dispatcherProviderProvider = dispatcherProvider;
        this.jsonSerializerProvider = jsonSerializer;
    }

    public static JuneSharedPreferences newInstance(Context context, DispatcherProvider dispatcherProvider, Json jsonSerializer) {
        // Each call makes a new instance, and nothing is cached.
        return new JuneSharedPreferences(context, dispatcherProvider, jsonSerializer);
    }

    @Override
    public JuneSharedPreferences get() {
        // Because the fields are raw Providers, a mix-up between them still compiles and only
        // fails here with a ClassCastException.
        return newInstance((Context) this.contextProvider.get(), (DispatcherProvider) this.dispatcherProviderProvider.get(), (Json) this.jsonSerializerProvider.get());
    }
}
