/*
 * Supplies a BleEncryptorLocator by calling provideBleEncryptorLocator on the SdkGenericModule
 * held since construction, so every call goes through that same module object.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.sdk.cloud.security.BleEncryptorLocator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkGenericModule_BleEncryptorLocatorFactory implements Factory<BleEncryptorLocator> {
  private final SdkGenericModule module;

  public SdkGenericModule_BleEncryptorLocatorFactory(SdkGenericModule module) {
    this.module = module;
  }

  @Override
  public BleEncryptorLocator get() {
    return bleEncryptorLocator(module);
  }

  public static SdkGenericModule_BleEncryptorLocatorFactory create(SdkGenericModule module) {
    return new SdkGenericModule_BleEncryptorLocatorFactory(module);
  }

  public static BleEncryptorLocator bleEncryptorLocator(SdkGenericModule instance) {
    // NullPointerException is raised here if the module returns null, instead of null reaching an
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideBleEncryptorLocator());
  }
}
