/*
 * Supplies GetPairedApplianceListUseCase objects with no dependencies, a new one per get call; the
 * serial-number lookup and content-platforms factories here both take this use case.
 */
package com.syrerex.pairing;

import dagger.internal.Factory;

public final class GetPairedApplianceListUseCase_Factory implements Factory<GetPairedApplianceListUseCase> {
  @Override
  public GetPairedApplianceListUseCase get() {
    return newInstance();
  }

  public static GetPairedApplianceListUseCase newInstance() {
    return new GetPairedApplianceListUseCase();
  }

  private static final class InstanceHolder {
    static final GetPairedApplianceListUseCase_Factory INSTANCE = new GetPairedApplianceListUseCase_Factory();
  }
}
