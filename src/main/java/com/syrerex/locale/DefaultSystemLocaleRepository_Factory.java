package com.syrerex.locale;

import android.content.Context;

import rz.c_2;
import rz.g_2;

/**
 * Same shape as the country ISO factory: one Context in, a new repository out on every get().
 */
public final class DefaultSystemLocaleRepository_Factory implements c_2<DefaultSystemLocaleRepository> {
  private final g_2<Context> contextProvider;

  private DefaultSystemLocaleRepository_Factory(g_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultSystemLocaleRepository get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultSystemLocaleRepository newInstance(Context context) {
    return new DefaultSystemLocaleRepository(context);
  }
}
