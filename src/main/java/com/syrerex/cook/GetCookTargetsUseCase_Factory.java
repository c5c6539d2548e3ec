/*
 * Builds GetCookTargetsUseCase objects for Dagger from one DispatcherProvider, which is fetched on
 * each get() call and passed to newInstance.
 */
package com.syrerex.cook;

import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetCookTargetsUseCase_Factory implements Factory<GetCookTargetsUseCase> {
  /**
   * Holds a Dagger Provider of a DispatcherProvider, not the DispatcherProvider itself; get()
   * unwraps it on each call.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private GetCookTargetsUseCase_Factory(Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCookTargetsUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static GetCookTargetsUseCase newInstance(DispatcherProvider dispatcherProvider) {
    return new GetCookTargetsUseCase(dispatcherProvider);
  }
}
