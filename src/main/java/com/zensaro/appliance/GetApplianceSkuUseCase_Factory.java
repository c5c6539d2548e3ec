/*
 * Dagger factory that builds GetApplianceSkuUseCase; each get() resolves the dispatcher provider
 * and passes the result to static newInstance(), giving a new use case per call.
 */
package com.zensaro.appliance;

import com.syrerex.appliance.GetApplianceSkuUseCase;

import com.syrerex.util.DispatcherProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetApplianceSkuUseCase_Factory implements Factory {
  private final Provider dispatcherProvider;

  public GetApplianceSkuUseCase_Factory(Provider dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetApplianceSkuUseCase get() {
    // The raw Provider returns Object, so the cast can throw ClassCastException if the binding has
    // another type.
    return newInstance((DispatcherProvider) dispatcherProvider.get());
  }

  public static GetApplianceSkuUseCase newInstance(DispatcherProvider dispatcherProvider) {
    return new GetApplianceSkuUseCase(dispatcherProvider);
  }
}
