/*
 * Creates an AndroidKeyStoreCipher from an Android Context. get() reads the single stored field,
 * casts its value to Context and passes it to newInstance, which calls the constructor, so each
 * call gives a new cipher object.
 */
package com.zensaro.sdk.cloud.security;

import android.content.Context;

import mt.a_2;

import xq.b_2;

public final class AndroidKeyStoreCipher_Factory implements b_2 {
  private final a_2 context;

  public AndroidKeyStoreCipher_Factory(a_2 context) {
    this.context = context;
  }

  @Override
  public AndroidKeyStoreCipher get() {
    return newInstance((Context) context.get());
  }

  public static AndroidKeyStoreCipher_Factory create(
      a_2 context) {
    return new AndroidKeyStoreCipher_Factory(context);
  }

  public static AndroidKeyStoreCipher newInstance(Context context) {
    return new AndroidKeyStoreCipher(context);
  }
}
