package com.syrerex.companion.weberid.usecase;

import android.content.Context;

import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.util.DispatcherProvider;
import com.syrerex.util.JuneSharedPreferences;

import rz.c_2;
import rz.g_2;

public final class ShouldShowWeberIdSignupPrompt_Factory implements c_2 {
  private final g_2 contextProvider;

  private final g_2 repositoryProvider;

  private final g_2 preferencesProvider;

  /**
   * Despite its name, this field is a g_2. It yields the DispatcherProvider passed as the last
   * constructor argument.
   */
  private final g_2 dispatcherProvider;

  private ShouldShowWeberIdSignupPrompt_Factory(g_2 contextProvider,
      g_2 repositoryProvider,
      g_2 preferencesProvider,
      g_2 dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * All four dependencies are pulled and cast on every call. A provider of the wrong type fails
   * here, only when an instance is requested.
   */
  @Override
  public ShouldShowWeberIdSignupPrompt get() {
    return newInstance((Context) contextProvider.get(), (FeatureSwitchRepository) repositoryProvider.get(), (JuneSharedPreferences) preferencesProvider.get(), (DispatcherProvider) dispatcherProvider.get());
  }

  public static ShouldShowWeberIdSignupPrompt newInstance(Context context,
      FeatureSwitchRepository repository, JuneSharedPreferences preferences,
      DispatcherProvider dispatcherProvider) {
    return new ShouldShowWeberIdSignupPrompt(context, repository, preferences, dispatcherProvider);
  }
}
