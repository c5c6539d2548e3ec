/*
 * Builds SetWhatsNewScreenShouldBeShown objects for Dagger. get() asks the two providers set at
 * construction for a Context and a JuneSharedPreferences and forwards them to newInstance, which
 * calls the constructor, so each call yields a separate object.
 */
package com.syrerex.companion.whatsnew;

import android.content.Context;

import com.syrerex.util.JuneSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetWhatsNewScreenShouldBeShown_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider preferencesProvider;

  private SetWhatsNewScreenShouldBeShown_Factory(Provider contextProvider,
      Provider preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SetWhatsNewScreenShouldBeShown get() {
    // The raw providers are cast here, so a binding of the wrong type throws ClassCastException at
    // this line.
    return newInstance((Context) contextProvider.get(), (JuneSharedPreferences) preferencesProvider.get());
  }

  public static SetWhatsNewScreenShouldBeShown newInstance(Context context,
      JuneSharedPreferences preferences) {
    return new SetWhatsNewScreenShouldBeShown(context, preferences);
  }
}
