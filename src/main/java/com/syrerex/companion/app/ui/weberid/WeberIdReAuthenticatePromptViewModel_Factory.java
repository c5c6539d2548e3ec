/*
 * Builds WeberIdReAuthenticatePromptViewModel objects for Dagger from two stored providers:
 * feature switches and the logout use case. Each get() resolves both in that order and passes them
 * to newInstance, which calls the view model constructor directly.
 */
package com.syrerex.companion.app.ui.weberid;

import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.weberid.usecase.LogoutWeberIdUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WeberIdReAuthenticatePromptViewModel_Factory implements Factory<WeberIdReAuthenticatePromptViewModel> {
  private final Provider<FeatureSwitchRepository> featureSwitchRepositoryProvider;

  private final Provider<LogoutWeberIdUseCase> logoutUseCaseProvider;

  /**
   * Only keeps the providers; neither is queried until get().
   */
  private WeberIdReAuthenticatePromptViewModel_Factory(
      Provider<FeatureSwitchRepository> featureSwitchRepositoryProvider,
      Provider<LogoutWeberIdUseCase> logoutUseCaseProvider) {
    this.featureSwitchRepositoryProvider = featureSwitchRepositoryProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
  }

  @Override
  public WeberIdReAuthenticatePromptViewModel get() {
    // Both providers are queried on every call. Their scopes decide whether the same instances
    // come back.
    return newInstance(featureSwitchRepositoryProvider.get(), logoutUseCaseProvider.get());
  }

  public static WeberIdReAuthenticatePromptViewModel newInstance(
      FeatureSwitchRepository featureSwitchRepository, LogoutWeberIdUseCase logoutUseCase) {
    return new WeberIdReAuthenticatePromptViewModel(featureSwitchRepository, logoutUseCase);
  }
}
