package com.rentefen.webercommon.locale;

import android.content.Context;

import o.a.a;

/**
 * Every get() reads the context provider and returns a new LocaleHelper; nothing is cached.
 */
public final class LocaleHelper_Factory implements a<LocaleHelper> {
  private final a<Context> contextProvider;

  public LocaleHelper_Factory(a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static LocaleHelper_Factory create(a<Context> contextProvider) {
    return new LocaleHelper_Factory(contextProvider);
  }

  public static LocaleHelper newInstance(Context context) {
    return new LocaleHelper(context);
  }

  @Override
  public LocaleHelper get() {
    return newInstance(contextProvider.get());
  }
}
