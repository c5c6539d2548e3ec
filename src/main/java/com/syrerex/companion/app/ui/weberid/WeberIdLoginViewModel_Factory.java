/*
 * Builds WeberIdLoginViewModel objects for Dagger. Three providers are stored: context, login use
 * case and feature switches. Each get() resolves them in that order and hands them to newInstance,
 * which calls the view model constructor directly.
 */
package com.syrerex.companion.app.ui.weberid;

import android.content.Context;

import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.weberid.usecase.LoginToWeberIdUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WeberIdLoginViewModel_Factory implements Factory<WeberIdLoginViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<LoginToWeberIdUseCase> loginUseCaseProvider;

  private final Provider<FeatureSwitchRepository> featureSwitchRepositoryProvider;

  /**
   * Stores providers without calling them, so resolution waits until get().
   */
  private WeberIdLoginViewModel_Factory(Provider<Context> contextProvider,
      Provider<LoginToWeberIdUseCase> loginUseCaseProvider,
      Provider<FeatureSwitchRepository> featureSwitchRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.featureSwitchRepositoryProvider = featureSwitchRepositoryProvider;
  }

  @Override
  public WeberIdLoginViewModel get() {
    // Every call resolves all three providers again; their scopes decide whether any object is
    // shared.
    return newInstance(contextProvider.get(), loginUseCaseProvider.get(), featureSwitchRepositoryProvider.get());
  }

  public static WeberIdLoginViewModel newInstance(Context context,
      LoginToWeberIdUseCase loginUseCase, FeatureSwitchRepository featureSwitchRepository) {
    return new WeberIdLoginViewModel(context, loginUseCase, featureSwitchRepository);
  }
}
