/*
 * Creates GetApplianceSkuUseCase from a single DispatcherProvider. get() resolves and casts it on
 * each call, and newInstance then builds a fresh use case.
 */
package com.zensaro.appliance;

import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

public final class GetApplianceSkuUseCase_Factory implements b_2 {
  private final a_2 dispatcherProvider;

  public GetApplianceSkuUseCase_Factory(a_2 dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetApplianceSkuUseCase get() {
    return newInstance((DispatcherProvider) dispatcherProvider.get());
  }

  /**
   * Static entry for callers that already hold a DispatcherProvider.
   */
  public static GetApplianceSkuUseCase newInstance(DispatcherProvider dispatcherProvider) {
    return new GetApplianceSkuUseCase(dispatcherProvider);
  }
}
