package com.syrerex.companion.whatsnew;

import android.content.Context;

import com.syrerex.util.JuneSharedPreferences;

import rz.c_2;
import rz.g_2;

public final class SetWhatsNewScreenShouldBeShown_Factory implements c_2 {
  private final g_2 contextProvider;

  private final g_2 preferencesProvider;

  private SetWhatsNewScreenShouldBeShown_Factory(g_2 contextProvider,
      g_2 preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Every call constructs a new instance from freshly fetched dependencies. A provider of the
   * wrong type throws ClassCastException here.
   */
  @Override
  public SetWhatsNewScreenShouldBeShown get() {
    return newInstance((Context) contextProvider.get(), (JuneSharedPreferences) preferencesProvider.get());
  }

  public static SetWhatsNewScreenShouldBeShown newInstance(Context context,
      JuneSharedPreferences preferences) {
    return new SetWhatsNewScreenShouldBeShown(context, preferences);
  }
}
