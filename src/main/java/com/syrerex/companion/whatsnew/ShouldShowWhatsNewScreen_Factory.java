package com.syrerex.companion.whatsnew;

import android.content.Context;

import com.syrerex.util.JuneSharedPreferences;

import rz.c_2;
import rz.g_2;

public final class ShouldShowWhatsNewScreen_Factory implements c_2 {
  private final g_2 contextProvider;

  private final g_2 preferencesProvider;

  private ShouldShowWhatsNewScreen_Factory(g_2 contextProvider,
      g_2 preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ShouldShowWhatsNewScreen get() {
    // Both providers are queried on each call, giving a new instance every time. Context comes
    // first, then preferences, as the constructor expects.
    return newInstance((Context) contextProvider.get(), (JuneSharedPreferences) preferencesProvider.get());
  }

  public static ShouldShowWhatsNewScreen newInstance(Context context,
      JuneSharedPreferences preferences) {
    return new ShouldShowWhatsNewScreen(context, preferences);
  }
}
