/*
 * Builds GetApplianceStatusUseCase objects for Dagger from a single coroutine scope, which is read
 * from its provider on each get() call and passed to newInstance.
 */
package com.syrerex.cook;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetApplianceStatusUseCase_Factory implements Factory<GetApplianceStatusUseCase> {
  private final Provider<CoroutineScope> scopeProvider;

  private GetApplianceStatusUseCase_Factory(Provider<CoroutineScope> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public GetApplianceStatusUseCase get() {
    // The scope is fetched on each call, not when the factory is created.
    return newInstance(scopeProvider.get());
  }

  public static GetApplianceStatusUseCase newInstance(CoroutineScope scope) {
    return new GetApplianceStatusUseCase(scope);
  }
}
