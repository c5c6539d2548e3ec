/*
 * Produces a CoroutineScope from a DispatcherProvider through the module's provideScope. The
 * factory keeps the module object because provideScope is called on an instance, and get() pairs
 * it with whatever the stored dispatcher provider returns.
 */
package com.syrerex.util;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonCoroutineScopeModule_CommonCoroutineScopeFactory implements Factory<CoroutineScope> {

    private final Provider dispatcherProviderProvider;

    private final CommonCoroutineScopeModule module;

    private CommonCoroutineScopeModule_CommonCoroutineScopeFactory(CommonCoroutineScopeModule module, Provider dispatcherProvider) {
        this.module = module;
        this.dispatcherProviderProvider = dispatcherProvider;
    }

    public static CoroutineScope provideCommonCoroutineScope(CommonCoroutineScopeModule module, DispatcherProvider dispatcherProvider) {
        // A null scope from the module is rejected here with a NullPointerException rather than
        // returned.
        return Preconditions.checkNotNullFromProvides(module.provideScope(dispatcherProvider));
    }

    @Override
    public CoroutineScope get() {
        return provideCommonCoroutineScope(this.module, (DispatcherProvider) this.dispatcherProviderProvider.get());
    }
}
