/*
 * Builds ShowTimerAlertViewModel instances for Dagger from two injected providers: get pulls one
 * GetCookTargetsInfoUseCase and one SetTimerAction and passes them to newInstance, which calls the
 * constructor in that argument order.
 */
package com.zensaro.companion.app.ui.guidance;

import com.zensaro.companion.appliance.primitives.SetTimerAction;
import com.syrerex.cook.GetCookTargetsInfoUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShowTimerAlertViewModel_Factory implements Factory<ShowTimerAlertViewModel> {
  private final Provider<GetCookTargetsInfoUseCase> cookTargetsInfoUseCaseProvider;

  private final Provider<SetTimerAction> setTimerActionProvider;

  public ShowTimerAlertViewModel_Factory(
      Provider<GetCookTargetsInfoUseCase> cookTargetsInfoUseCaseProvider,
      Provider<SetTimerAction> setTimerActionProvider) {
    this.cookTargetsInfoUseCaseProvider = cookTargetsInfoUseCaseProvider;
    this.setTimerActionProvider = setTimerActionProvider;
  }

  @Override
  public ShowTimerAlertViewModel get() {
    // Each call asks both providers again, so whether view models share these dependencies is
    // decided by the providers' own scoping.
    return newInstance(cookTargetsInfoUseCaseProvider.get(), setTimerActionProvider.get());
  }

  // Lets code that already holds both dependencies build the view model directly, without
  // providers.
  public static ShowTimerAlertViewModel newInstance(GetCookTargetsInfoUseCase cookTargetsInfoUseCase,
      SetTimerAction setTimerAction) {
    return new ShowTimerAlertViewModel(cookTargetsInfoUseCase, setTimerAction);
  }
}
