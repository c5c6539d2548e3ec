/*
 * Supplies the Cipher binding to Dagger by calling DomainModule.Companion.provideCipher() on every
 * request, with no caching in this factory.
 */
package com.syrerex.companion.di;

import com.syrerex.security.Cipher;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class DomainModule_Companion_Cipher$domain_releaseFactory implements Factory<Cipher> {
  @Override
  public Cipher get() {
    return cipher$domain_release();
  }

  public static Cipher cipher$domain_release() {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DomainModule.Companion.provideCipher());
  }

  private static final class InstanceHolder {
    static final DomainModule_Companion_Cipher$domain_releaseFactory INSTANCE = new DomainModule_Companion_Cipher$domain_releaseFactory();
  }
}
