package com.syrerex.companion.app.ui.weberid;

import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.weberid.usecase.LogoutWeberIdUseCase;

import rz.c_2;
import rz.g_2;

/**
 * Builds a WeberIdReAuthenticatePromptViewModel from two held sources; each get() returns a new
 * view model.
 */
public final class WeberIdReAuthenticatePromptViewModel_Factory implements c_2<WeberIdReAuthenticatePromptViewModel> {
  private final g_2<FeatureSwitchRepository> featureSwitchRepositoryProvider;

  private final g_2<LogoutWeberIdUseCase> logoutUseCaseProvider;

  private WeberIdReAuthenticatePromptViewModel_Factory(
      g_2<FeatureSwitchRepository> featureSwitchRepositoryProvider,
      g_2<LogoutWeberIdUseCase> logoutUseCaseProvider) {
    this.featureSwitchRepositoryProvider = featureSwitchRepositoryProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
  }

  @Override
  public WeberIdReAuthenticatePromptViewModel get() {
    // Both sources are read afresh per call, in constructor order.
    return newInstance(featureSwitchRepositoryProvider.get(), logoutUseCaseProvider.get());
  }

  /**
   * Builds the view model directly from dependencies already in hand.
   */
  public static WeberIdReAuthenticatePromptViewModel newInstance(
      FeatureSwitchRepository featureSwitchRepository, LogoutWeberIdUseCase logoutUseCase) {
    return new WeberIdReAuthenticatePromptViewModel(featureSwitchRepository, logoutUseCase);
  }
}
