/*
 * Supplies a DeviceModelProvider by calling provideDeviceModelProvider on the SdkGenericModule
 * captured at construction. The static deviceModelProvider method makes the same call for
 * component code that holds the module.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.sdk.cloud.framework.DeviceModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkGenericModule_ProvideDeviceModelProviderFactory implements Factory<DeviceModelProvider> {
  private final SdkGenericModule module;

  public SdkGenericModule_ProvideDeviceModelProviderFactory(SdkGenericModule module) {
    this.module = module;
  }

  @Override
  public DeviceModelProvider get() {
    return deviceModelProvider(module);
  }

  public static SdkGenericModule_ProvideDeviceModelProviderFactory create(SdkGenericModule module) {
    return new SdkGenericModule_ProvideDeviceModelProviderFactory(module);
  }

  public static DeviceModelProvider deviceModelProvider(SdkGenericModule instance) {
    // A null from the module throws NullPointerException here rather than surfacing later at the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceModelProvider());
  }
}
