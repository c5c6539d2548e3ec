/*
 * Produces a CoroutineScope by asking the CommonCoroutineScopeModule instance held since
 * construction to build one from a DispatcherProvider resolved on each get().
 */
package com.zensaro.util;

import coroutines.CoroutineScope;

import injection.Factory;
import injection.Preconditions;

import provider.Provider;

public final class CommonCoroutineScopeModule_CommonCoroutineScopeFactory implements Factory {
  private final CommonCoroutineScopeModule module;

  private final Provider providerProvider;

  public CommonCoroutineScopeModule_CommonCoroutineScopeFactory(CommonCoroutineScopeModule module,
      Provider providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCommonCoroutineScope(module, (DispatcherProvider) providerProvider.get());
  }

  public static CoroutineScope provideCommonCoroutineScope(CommonCoroutineScopeModule instance,
      DispatcherProvider provider) {
    // This calls an instance method of the module, which is why the factory stores a module object
    // alongside the provider.
    return (CoroutineScope) Preconditions.d(instance.provideCoroutineScope(provider));
  }
}
