/*
 * Supplies the ScanForAppliancesUsageType binding from
 * MainModule.Companion.getScanForAppliancesUsageType(), with no state of its own, so every get()
 * rereads that getter.
 */
package com.syrerex.companion.app.di;

import com.syrerex.common.pairing.ScanForAppliancesUsageType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_Companion_ScanForAppliancesUsageTypeFactory implements Factory<ScanForAppliancesUsageType> {
  @Override
  public ScanForAppliancesUsageType get() {
    return scanForAppliancesUsageType();
  }

  public static ScanForAppliancesUsageType scanForAppliancesUsageType() {
    // A null value from the getter makes checkNotNullFromProvides throw NullPointerException
    // instead of injecting null.
    return Preconditions.checkNotNullFromProvides(MainModule.Companion.getScanForAppliancesUsageType());
  }

  private static final class InstanceHolder {
    static final MainModule_Companion_ScanForAppliancesUsageTypeFactory INSTANCE = new MainModule_Companion_ScanForAppliancesUsageTypeFactory();
  }
}
