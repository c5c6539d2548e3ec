/*
 * Builds a new AndroidNetworkStateProvider on each get() call from a Context and an m0_2 value,
 * both read from held fields and cast before reaching the constructor through newInstance.
 */
package com.zensaro.connectivity;

import android.content.Context;

import mt.a_2;

import tw.m0_2;

import xq.b_2;

public final class AndroidNetworkStateProvider_Factory implements b_2 {
    private final a_2 contextProvider;
    private final a_2 managerProvider;

    public AndroidNetworkStateProvider_Factory(a_2 contextProvider, a_2 managerProvider) {
        this.contextProvider = contextProvider;
        this.managerProvider = managerProvider;
    }

    public static AndroidNetworkStateProvider newInstance(Context context, m0_2 coroutineScope) {
        return new AndroidNetworkStateProvider(context, coroutineScope);
    }

    @Override
    public AndroidNetworkStateProvider get() {
        // The field named managerProvider supplies the value that the constructor takes as its
        // coroutineScope argument.
        return newInstance((Context) this.contextProvider.get(), (m0_2) this.managerProvider.get());
    }
}
