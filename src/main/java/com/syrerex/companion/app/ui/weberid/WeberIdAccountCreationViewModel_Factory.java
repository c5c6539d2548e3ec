package com.syrerex.companion.app.ui.weberid;

import android.content.Context;

import com.syrerex.newsletter.OptInNewsletterUseCase;
import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.weberid.usecase.CreateAccountWeberIdUseCase;

import rz.c_2;
import rz.g_2;

/**
 * Builds a WeberIdAccountCreationViewModel from four held sources. Every get() call returns a new
 * view model, never a cached one.
 */
public final class WeberIdAccountCreationViewModel_Factory implements c_2<WeberIdAccountCreationViewModel> {
  private final g_2<Context> contextProvider;

  private final g_2<CreateAccountWeberIdUseCase> createAccountUseCaseProvider;

  private final g_2<OptInNewsletterUseCase> optInNewsletterUseCaseProvider;

  private final g_2<FeatureSwitchRepository> featureSwitchRepositoryProvider;

  private WeberIdAccountCreationViewModel_Factory(g_2<Context> contextProvider,
      g_2<CreateAccountWeberIdUseCase> createAccountUseCaseProvider,
      g_2<OptInNewsletterUseCase> optInNewsletterUseCaseProvider,
      g_2<FeatureSwitchRepository> featureSwitchRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.createAccountUseCaseProvider = createAccountUseCaseProvider;
    this.optInNewsletterUseCaseProvider = optInNewsletterUseCaseProvider;
    this.featureSwitchRepositoryProvider = featureSwitchRepositoryProvider;
  }

  @Override
  public WeberIdAccountCreationViewModel get() {
    return newInstance(contextProvider.get(), createAccountUseCaseProvider.get(), optInNewsletterUseCaseProvider.get(), featureSwitchRepositoryProvider.get());
  }

  /**
   * Builds the view model directly when the four dependencies are already in hand. The arguments
   * pass straight to the constructor.
   */
  public static WeberIdAccountCreationViewModel newInstance(Context context,
      CreateAccountWeberIdUseCase createAccountUseCase,
      OptInNewsletterUseCase optInNewsletterUseCase,
      FeatureSwitchRepository featureSwitchRepository) {
    return new WeberIdAccountCreationViewModel(context, createAccountUseCase, optInNewsletterUseCase, featureSwitchRepository);
  }
}
