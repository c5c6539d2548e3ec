/*
 * Supplies LocaleHelper instances to Dagger: each get call asks the provider for a Context and
 * passes it to newInstance, which constructs a new helper.
 */
package com.rentefen.webercommon.locale;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocaleHelper_Factory implements Factory<LocaleHelper> {
  private final Provider<Context> contextProvider;

  public LocaleHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static LocaleHelper_Factory create(Provider<Context> contextProvider) {
    return new LocaleHelper_Factory(contextProvider);
  }

  /**
   * Usable directly when a Context is already at hand.
   */
  public static LocaleHelper newInstance(Context context) {
    return new LocaleHelper(context);
  }

  @Override
  public LocaleHelper get() {
    return newInstance(contextProvider.get());
  }
}
