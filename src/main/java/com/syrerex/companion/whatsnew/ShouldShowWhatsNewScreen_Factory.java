/*
 * Supplies ShouldShowWhatsNewScreen to Dagger: get() takes a Context and a JuneSharedPreferences
 * from the stored providers and passes them to newInstance, which builds a new instance on each
 * call.
 */
package com.syrerex.companion.whatsnew;

import android.content.Context;

import com.syrerex.util.JuneSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShouldShowWhatsNewScreen_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider preferencesProvider;

  private ShouldShowWhatsNewScreen_Factory(Provider contextProvider,
      Provider preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ShouldShowWhatsNewScreen get() {
    return newInstance((Context) contextProvider.get(), (JuneSharedPreferences) preferencesProvider.get());
  }

  /**
   * Static entry point that builds the object directly from ready dependencies, with no provider
   * lookup or cast.
   */
  public static ShouldShowWhatsNewScreen newInstance(Context context,
      JuneSharedPreferences preferences) {
    return new ShouldShowWhatsNewScreen(context, preferences);
  }
}
