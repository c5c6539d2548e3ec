/*
 * Supplies GetPairedApplianceListUseCase through Dagger's Factory interface. It takes no
 * dependencies, and every get() call returns a new use case built by newInstance.
 */
package com.zensaro.pairing;

import dagger.internal.Factory;

public final class GetPairedApplianceListUseCase_Factory implements Factory<GetPairedApplianceListUseCase> {
  @Override
  public GetPairedApplianceListUseCase get() {
    return newInstance();
  }

  public static GetPairedApplianceListUseCase newInstance() {
    return new GetPairedApplianceListUseCase();
  }

  /**
   * Holds one shared factory, which the JVM creates when this holder class is first loaded.
   */
  private static final class InstanceHolder {
    private static final GetPairedApplianceListUseCase_Factory INSTANCE = new GetPairedApplianceListUseCase_Factory();
  }
}
