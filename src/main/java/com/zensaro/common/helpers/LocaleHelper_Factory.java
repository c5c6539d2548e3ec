/*
 * Builds a LocaleHelper around an Android Context. get() takes the Context from the stored
 * provider, casts it and passes it to newInstance, which calls the constructor.
 */
package com.zensaro.common.helpers;

import android.content.Context;

import mt.a_2;

import xq.b_2;

public final class LocaleHelper_Factory implements b_2 {
  private final a_2 contextProvider;

  public LocaleHelper_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocaleHelper get() {
    return newInstance((Context) contextProvider.get());
  }

  public static LocaleHelper newInstance(Context context) {
    return new LocaleHelper(context);
  }
}
