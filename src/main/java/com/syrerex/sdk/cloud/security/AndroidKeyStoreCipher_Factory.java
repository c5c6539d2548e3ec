/*
 * Supplies AndroidKeyStoreCipher objects for Dagger. The cipher takes no dependencies, so one
 * shared factory serves all callers, and each get() builds a new cipher.
 */
package com.syrerex.sdk.cloud.security;

import dagger.internal.Factory;

public final class AndroidKeyStoreCipher_Factory implements Factory<AndroidKeyStoreCipher> {
  @Override
  public AndroidKeyStoreCipher get() {
    return newInstance();
  }

  public static AndroidKeyStoreCipher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AndroidKeyStoreCipher newInstance() {
    return new AndroidKeyStoreCipher();
  }

  /**
   * This holder is loaded on the first create() call, which gives lazy, thread-safe creation of
   * the single factory.
   */
  private static final class InstanceHolder {
    private static final AndroidKeyStoreCipher_Factory INSTANCE = new AndroidKeyStoreCipher_Factory();
  }
}
