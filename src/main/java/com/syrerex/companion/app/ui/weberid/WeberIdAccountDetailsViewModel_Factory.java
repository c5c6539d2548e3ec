/*
 * Builds WeberIdAccountDetailsViewModel objects for Dagger. The constructor stores three
 * providers: feature switches, account details repository and logout use case. Each get() resolves
 * all three in that order and passes them to newInstance, which calls the view model constructor
 * directly. Callers that already hold the dependencies can call newInstance and skip the
 * providers.
 */
package com.syrerex.companion.app.ui.weberid;

import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.weberid.WeberIdAccountDetailsRepository;
import com.syrerex.weberid.usecase.LogoutWeberIdUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WeberIdAccountDetailsViewModel_Factory implements Factory<WeberIdAccountDetailsViewModel> {
  private final Provider<FeatureSwitchRepository> featureSwitchRepositoryProvider;

  private final Provider<WeberIdAccountDetailsRepository> accountDetailsRepositoryProvider;

  private final Provider<LogoutWeberIdUseCase> logoutUseCaseProvider;

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  private WeberIdAccountDetailsViewModel_Factory(
      Provider<FeatureSwitchRepository> featureSwitchRepositoryProvider,
      Provider<WeberIdAccountDetailsRepository> accountDetailsRepositoryProvider,
      Provider<LogoutWeberIdUseCase> logoutUseCaseProvider) {
    this.featureSwitchRepositoryProvider = featureSwitchRepositoryProvider;
    this.accountDetailsRepositoryProvider = accountDetailsRepositoryProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
  }

  @Override
  public WeberIdAccountDetailsViewModel get() {
    // Argument order must match newInstance's parameters. Each provider's scope decides whether
    // repeated calls reuse the same dependency objects.
    return newInstance(featureSwitchRepositoryProvider.get(), accountDetailsRepositoryProvider.get(), logoutUseCaseProvider.get());
  }

  public static WeberIdAccountDetailsViewModel newInstance(
      FeatureSwitchRepository featureSwitchRepository,
      WeberIdAccountDetailsRepository accountDetailsRepository,
      LogoutWeberIdUseCase logoutUseCase) {
    return new WeberIdAccountDetailsViewModel(featureSwitchRepository, accountDetailsRepository, logoutUseCase);
  }
}
