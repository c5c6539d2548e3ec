package com.syrerex.util;

import android.content.Context;

import m60.o0_2;

import rz.c_2;
import rz.g_2;

public final class AppNotificationHelper_Factory implements c_2 {

    private final g_2 contextProvider;

    private final g_2 scopeProvider;

    /**
     * Parameter order is context then scope, matching the casts in get().
     */
    private AppNotificationHelper_Factory(g_2 context, g_2 scope) {
        this.contextProvider = context;
        this.scopeProvider = scope;
    }

    public static AppNotificationHelper newInstance(Context context, o0_2 coroutineScope) {
        return new AppNotificationHelper(context, coroutineScope);
    }

    @Override
    public AppNotificationHelper get() {
        // Both providers are read per call, yielding a new helper each time.
        return newInstance((Context) this.contextProvider.get(), (o0_2) this.scopeProvider.get());
    }
}
