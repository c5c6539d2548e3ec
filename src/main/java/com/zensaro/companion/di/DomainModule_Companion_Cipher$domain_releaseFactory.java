/*
 * Returns the Cipher produced by DomainModule.Companion.provideCipher, run through d_2.d, and
 * get() forwards to the static provideCipher each time.
 */
package com.zensaro.companion.di;

import com.zensaro.security.Cipher;

import xq.b_2;
import xq.d_2;

public final class DomainModule_Companion_Cipher$domain_releaseFactory implements b_2<Cipher> {
  @Override
  public Cipher get() {
    return provideCipher();
  }

  public static Cipher provideCipher() {
    return d_2.d(DomainModule.Companion.provideCipher());
  }

  private static final class InstanceHolder {
    private static final DomainModule_Companion_Cipher$domain_releaseFactory INSTANCE = new DomainModule_Companion_Cipher$domain_releaseFactory();
  }
}
