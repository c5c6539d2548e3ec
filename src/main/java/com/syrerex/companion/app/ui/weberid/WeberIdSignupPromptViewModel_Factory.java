package com.syrerex.companion.app.ui.weberid;

import com.syrerex.companion.weberid.usecase.SetWeberIdSignupPromptShouldBeShown;
import com.syrerex.companion.weberid.usecase.ShouldShowWeberIdSignupPromptUseCase;

import rz.c_2;
import rz.g_2;

/**
 * Builds a WeberIdSignupPromptViewModel from two held sources; each get() returns a new view
 * model.
 */
public final class WeberIdSignupPromptViewModel_Factory implements c_2<WeberIdSignupPromptViewModel> {
  private final g_2<ShouldShowWeberIdSignupPromptUseCase> shouldShowUseCaseProvider;

  private final g_2<SetWeberIdSignupPromptShouldBeShown> setShouldBeShownUseCaseProvider;

  private WeberIdSignupPromptViewModel_Factory(
      g_2<ShouldShowWeberIdSignupPromptUseCase> shouldShowUseCaseProvider,
      g_2<SetWeberIdSignupPromptShouldBeShown> setShouldBeShownUseCaseProvider) {
    this.shouldShowUseCaseProvider = shouldShowUseCaseProvider;
    this.setShouldBeShownUseCaseProvider = setShouldBeShownUseCaseProvider;
  }

  @Override
  public WeberIdSignupPromptViewModel get() {
    // Both sources are read afresh per call and passed in constructor order.
    return newInstance(shouldShowUseCaseProvider.get(), setShouldBeShownUseCaseProvider.get());
  }

  /**
   * Builds the view model directly from dependencies already in hand.
   */
  public static WeberIdSignupPromptViewModel newInstance(
      ShouldShowWeberIdSignupPromptUseCase shouldShowUseCase,
      SetWeberIdSignupPromptShouldBeShown setShouldBeShownUseCase) {
    return new WeberIdSignupPromptViewModel(shouldShowUseCase, setShouldBeShownUseCase);
  }
}
