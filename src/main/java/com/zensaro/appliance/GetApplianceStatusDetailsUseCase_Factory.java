/*
 * Dagger factory for GetApplianceStatusDetailsUseCase, which has no dependencies; get() and
 * newInstance() both create a new object on each call.
 */
package com.zensaro.appliance;

import com.syrerex.appliance.GetApplianceStatusDetailsUseCase;

import dagger.internal.Factory;

public final class GetApplianceStatusDetailsUseCase_Factory implements Factory {
  @Override
  public GetApplianceStatusDetailsUseCase get() {
    return newInstance();
  }

  public static GetApplianceStatusDetailsUseCase newInstance() {
    return new GetApplianceStatusDetailsUseCase();
  }

  /**
   * INSTANCE is created once, when the JVM first initializes this holder.
   */
  private static final class InstanceHolder {
    private static final GetApplianceStatusDetailsUseCase_Factory INSTANCE = new GetApplianceStatusDetailsUseCase_Factory();
  }
}
