/*
 * Creates an AppNotificationHelper from a Context and a CoroutineScope, each taken from its own
 * provider when get() runs, and produces a new helper on each call.
 */
package com.syrerex.util;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppNotificationHelper_Factory implements Factory<AppNotificationHelper> {

    private final Provider<Context> contextProvider;

    private final Provider<CoroutineScope> scopeProvider;

    /**
     * Arguments come in the order context, then scope, matching newInstance.
     */
    private AppNotificationHelper_Factory(Provider<Context> context, Provider<CoroutineScope> scope) {
        this.contextProvider = context;
        this.scopeProvider = scope;
    }

    public static AppNotificationHelper newInstance(Context context, CoroutineScope coroutineScope) {
        return new AppNotificationHelper(context, coroutineScope);
    }

    @Override
    public AppNotificationHelper get() {
        // The providers are typed, so no casts are needed here.
        return newInstance(this.contextProvider.get(), this.scopeProvider.get());
    }
}
