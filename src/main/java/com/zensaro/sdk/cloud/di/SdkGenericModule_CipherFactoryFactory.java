/*
 * Supplies a Cipher by calling provideCipher on the SdkGenericModule captured at construction.
 * get() repeats that call each time, and the static cipher method serves component code that
 * already holds the module.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.security.Cipher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkGenericModule_CipherFactoryFactory implements Factory<Cipher> {
  /**
   * Held for the factory's whole lifetime, so any state inside the module is shared by all get()
   * calls.
   */
  private final SdkGenericModule module;

  public SdkGenericModule_CipherFactoryFactory(SdkGenericModule module) {
    this.module = module;
  }

  @Override
  public Cipher get() {
    return cipher(module);
  }

  public static SdkGenericModule_CipherFactoryFactory create(SdkGenericModule module) {
    return new SdkGenericModule_CipherFactoryFactory(module);
  }

  /**
   * Cipher here is com.zensaro.security.Cipher, not javax.crypto.Cipher. A null from
   * provideCipher throws NullPointerException.
   */
  public static Cipher cipher(SdkGenericModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCipher());
  }
}
