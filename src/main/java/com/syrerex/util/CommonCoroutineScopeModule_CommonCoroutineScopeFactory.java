package com.syrerex.util;

import m60.o0_2;

import rz.c_2;
import rz.f_2;
import rz.g_2;

public final class CommonCoroutineScopeModule_CommonCoroutineScopeFactory implements c_2 {

    private final g_2 dispatcherProviderProvider;

    /**
     * Held directly because provideScope is an instance method of the module.
     */
    private final CommonCoroutineScopeModule module;

    private CommonCoroutineScopeModule_CommonCoroutineScopeFactory(CommonCoroutineScopeModule module, g_2 dispatcherProvider) {
        this.module = module;
        this.dispatcherProviderProvider = dispatcherProvider;
    }

    public static o0_2 provideCommonCoroutineScope(CommonCoroutineScopeModule module, DispatcherProvider dispatcherProvider) {
        return (o0_2) f_2.d(module.provideScope(dispatcherProvider));
    }

    @Override
    public o0_2 get() {
        // Each call asks the module for a scope again, reading the dispatcher provider first.
        return provideCommonCoroutineScope(this.module, (DispatcherProvider) this.dispatcherProviderProvider.get());
    }
}
