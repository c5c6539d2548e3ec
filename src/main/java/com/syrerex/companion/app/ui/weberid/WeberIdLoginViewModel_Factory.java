package com.syrerex.companion.app.ui.weberid;

import android.content.Context;

import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.weberid.usecase.LoginToWeberIdUseCase;

import rz.c_2;
import rz.g_2;

/**
 * Builds a WeberIdLoginViewModel from three held sources; each get() returns a new view model.
 */
public final class WeberIdLoginViewModel_Factory implements c_2<WeberIdLoginViewModel> {
  private final g_2<Context> contextProvider;

  private final g_2<LoginToWeberIdUseCase> loginUseCaseProvider;

  private final g_2<FeatureSwitchRepository> featureSwitchRepositoryProvider;

  private WeberIdLoginViewModel_Factory(g_2<Context> contextProvider,
      g_2<LoginToWeberIdUseCase> loginUseCaseProvider,
      g_2<FeatureSwitchRepository> featureSwitchRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.featureSwitchRepositoryProvider = featureSwitchRepositoryProvider;
  }

  @Override
  public WeberIdLoginViewModel get() {
    // Each source is read afresh per call, in constructor order.
    return newInstance(contextProvider.get(), loginUseCaseProvider.get(), featureSwitchRepositoryProvider.get());
  }

  /**
   * Builds the view model directly from dependencies already in hand.
   */
  public static WeberIdLoginViewModel newInstance(Context context,
      LoginToWeberIdUseCase loginUseCase, FeatureSwitchRepository featureSwitchRepository) {
    return new WeberIdLoginViewModel(context, loginUseCase, featureSwitchRepository);
  }
}
