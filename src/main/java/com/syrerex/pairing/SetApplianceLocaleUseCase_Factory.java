/*
 * Supplies SetApplianceLocaleUseCase objects; no dependencies are injected, so get and newInstance
 * both come down to one no-argument constructor call per use.
 */
package com.syrerex.pairing;

import dagger.internal.Factory;

public final class SetApplianceLocaleUseCase_Factory implements Factory<SetApplianceLocaleUseCase> {
  @Override
  public SetApplianceLocaleUseCase get() {
    return newInstance();
  }

  public static SetApplianceLocaleUseCase newInstance() {
    return new SetApplianceLocaleUseCase();
  }

  private static final class InstanceHolder {
    static final SetApplianceLocaleUseCase_Factory INSTANCE = new SetApplianceLocaleUseCase_Factory();
  }
}
