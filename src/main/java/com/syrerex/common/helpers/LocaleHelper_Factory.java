package com.syrerex.common.helpers;

import android.content.Context;

import rz.c_2;
import rz.g_2;

/**
 * Builds a LocaleHelper around a Context.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class LocaleHelper_Factory implements c_2<LocaleHelper> {
  private final g_2<Context> contextProvider;

  private LocaleHelper_Factory(g_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  // Queries the context provider on each call, so each LocaleHelper wraps whatever Context the
  // provider supplies at that moment.
  @Override
  public LocaleHelper get() {
    return newInstance(contextProvider.get());
  }

  public static LocaleHelper newInstance(Context context) {
    return new LocaleHelper(context);
  }
}
