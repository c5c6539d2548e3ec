package com.syrerex.companion.weberid.usecase;

import android.content.Context;

import com.syrerex.util.JuneSharedPreferences;

import rz.c_2;
import rz.g_2;

public final class SetWeberIdSignupPromptShouldBeShown_Factory implements c_2 {
  private final g_2 contextProvider;

  private final g_2 preferencesProvider;

  private SetWeberIdSignupPromptShouldBeShown_Factory(g_2 contextProvider,
      g_2 preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Each call fetches both dependencies again and builds a new instance. A provider that yields
   * the wrong type fails this cast at runtime, not at construction.
   */
  @Override
  public SetWeberIdSignupPromptShouldBeShown get() {
    return newInstance((Context) contextProvider.get(), (JuneSharedPreferences) preferencesProvider.get());
  }

  public static SetWeberIdSignupPromptShouldBeShown newInstance(Context context,
      JuneSharedPreferences preferences) {
    return new SetWeberIdSignupPromptShouldBeShown(context, preferences);
  }
}
