package com.syrerex.locale;

import android.content.Context;

import rz.c_2;
import rz.g_2;

public final class DefaultCountryIsoRepository_Factory implements c_2<DefaultCountryIsoRepository> {
  private final g_2<Context> contextProvider;

  private DefaultCountryIsoRepository_Factory(g_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultCountryIsoRepository get() {
    // The Context is fetched fresh on each call and handed straight to a new repository.
    return newInstance(contextProvider.get());
  }

  public static DefaultCountryIsoRepository newInstance(Context context) {
    return new DefaultCountryIsoRepository(context);
  }
}
