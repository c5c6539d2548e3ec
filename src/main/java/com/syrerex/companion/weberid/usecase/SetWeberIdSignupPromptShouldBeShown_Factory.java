/*
 * Builds SetWeberIdSignupPromptShouldBeShown objects for Dagger: get() reads a Context and a
 * JuneSharedPreferences from the two providers stored at construction and hands them to
 * newInstance. newInstance calls the constructor directly, so each get() yields a new object.
 */
package com.syrerex.companion.weberid.usecase;

import android.content.Context;

import com.syrerex.util.JuneSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetWeberIdSignupPromptShouldBeShown_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider preferencesProvider;

  private SetWeberIdSignupPromptShouldBeShown_Factory(Provider contextProvider,
      Provider preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SetWeberIdSignupPromptShouldBeShown get() {
    // The providers are raw, so a provider that yields the wrong type fails here with
    // ClassCastException.
    return newInstance((Context) contextProvider.get(), (JuneSharedPreferences) preferencesProvider.get());
  }

  public static SetWeberIdSignupPromptShouldBeShown newInstance(Context context,
      JuneSharedPreferences preferences) {
    return new SetWeberIdSignupPromptShouldBeShown(context, preferences);
  }
}
