/*
 * Builds WeberIdAccountCreationViewModel objects for Dagger. The constructor only stores four
 * providers. Each get() call asks every provider for a value, in the constructor's parameter order
 * (context, account creation, newsletter opt-in, feature switches), and passes the results to
 * newInstance. newInstance calls the view model constructor directly, so callers that already hold
 * the dependencies can use it without providers.
 */
package com.syrerex.companion.app.ui.weberid;

import android.content.Context;

import com.syrerex.newsletter.OptInNewsletterUseCase;
import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.weberid.usecase.CreateAccountWeberIdUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WeberIdAccountCreationViewModel_Factory implements Factory<WeberIdAccountCreationViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CreateAccountWeberIdUseCase> createAccountUseCaseProvider;

  private final Provider<OptInNewsletterUseCase> optInNewsletterUseCaseProvider;

  private final Provider<FeatureSwitchRepository> featureSwitchRepositoryProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until get()
   * runs.
   */
  private WeberIdAccountCreationViewModel_Factory(Provider<Context> contextProvider,
      Provider<CreateAccountWeberIdUseCase> createAccountUseCaseProvider,
      Provider<OptInNewsletterUseCase> optInNewsletterUseCaseProvider,
      Provider<FeatureSwitchRepository> featureSwitchRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.createAccountUseCaseProvider = createAccountUseCaseProvider;
    this.optInNewsletterUseCaseProvider = optInNewsletterUseCaseProvider;
    this.featureSwitchRepositoryProvider = featureSwitchRepositoryProvider;
  }

  @Override
  public WeberIdAccountCreationViewModel get() {
    // Each call queries all four providers. Whether the view models share dependencies or get new
    // ones depends on each provider's scope.
    return newInstance(contextProvider.get(), createAccountUseCaseProvider.get(), optInNewsletterUseCaseProvider.get(), featureSwitchRepositoryProvider.get());
  }

  public static WeberIdAccountCreationViewModel newInstance(Context context,
      CreateAccountWeberIdUseCase createAccountUseCase,
      OptInNewsletterUseCase optInNewsletterUseCase,
      FeatureSwitchRepository featureSwitchRepository) {
    return new WeberIdAccountCreationViewModel(context, createAccountUseCase, optInNewsletterUseCase, featureSwitchRepository);
  }
}
