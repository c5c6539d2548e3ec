/*
 * Builds LocaleHelper objects from an Android Context held in a Provider, which get() queries on
 * each call and passes to the static newInstance().
 */
package com.syrerex.common.helpers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class LocaleHelper_Factory implements Factory<LocaleHelper> {
  private final Provider<Context> contextProvider;

  private LocaleHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  // A new LocaleHelper is constructed on every call, even if the provider returns the same
  // Context.
  @Override
  public LocaleHelper get() {
    return newInstance(contextProvider.get());
  }

  public static LocaleHelper newInstance(Context context) {
    return new LocaleHelper(context);
  }
}
