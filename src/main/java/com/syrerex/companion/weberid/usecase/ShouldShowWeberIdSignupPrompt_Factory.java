/*
 * Creates ShouldShowWeberIdSignupPrompt for Dagger from four dependencies: a Context, a
 * FeatureSwitchRepository, a JuneSharedPreferences and a DispatcherProvider. The four Provider
 * fields are set once in the constructor. Each get() asks every provider for a value, casts it and
 * passes the four values to newInstance, which calls the constructor in the same argument order
 * and returns a new object each time.
 */
package com.syrerex.companion.weberid.usecase;

import android.content.Context;

import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.util.DispatcherProvider;
import com.syrerex.util.JuneSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShouldShowWeberIdSignupPrompt_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider repositoryProvider;

  private final Provider preferencesProvider;

  /**
   * Despite its name, this field is a Provider. It yields the DispatcherProvider passed as the last
   * constructor argument.
   */
  private final Provider dispatcherProvider;

  private ShouldShowWeberIdSignupPrompt_Factory(Provider contextProvider,
      Provider repositoryProvider,
      Provider preferencesProvider,
      Provider dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ShouldShowWeberIdSignupPrompt get() {
    // The provider order must match the newInstance parameters; if two providers of different
    // types were swapped, the call would fail at the cast with ClassCastException.
    return newInstance((Context) contextProvider.get(), (FeatureSwitchRepository) repositoryProvider.get(), (JuneSharedPreferences) preferencesProvider.get(), (DispatcherProvider) dispatcherProvider.get());
  }

  /**
   * Parameter order mirrors the constructor, so a change to the constructor signature must be
   * repeated both here and in get().
   */
  public static ShouldShowWeberIdSignupPrompt newInstance(Context context,
      FeatureSwitchRepository repository, JuneSharedPreferences preferences,
      DispatcherProvider dispatcherProvider) {
    return new ShouldShowWeberIdSignupPrompt(context, repository, preferences, dispatcherProvider);
  }
}
