/*
 * Builds ShowTimerAlertViewModel instances from two providers: get pulls one cook-targets use case
 * and one timer action from them and passes both to newInstance, which calls the constructor.
 */
package com.zensaro.companion.app.ui.guidance;

import com.zensaro.companion.appliance.primitives.SetTimerAction;
import com.zensaro.cook.GetCookTargetsInfoUseCase;

import provision.ValueProvider;

import injection.InstanceFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShowTimerAlertViewModel_Factory implements InstanceFactory<ShowTimerAlertViewModel> {
  private final ValueProvider<GetCookTargetsInfoUseCase> cookTargetsInfoUseCaseProvider;

  private final ValueProvider<SetTimerAction> setTimerActionProvider;

  public ShowTimerAlertViewModel_Factory(
      ValueProvider<GetCookTargetsInfoUseCase> cookTargetsInfoUseCaseProvider,
      ValueProvider<SetTimerAction> setTimerActionProvider) {
    this.cookTargetsInfoUseCaseProvider = cookTargetsInfoUseCaseProvider;
    this.setTimerActionProvider = setTimerActionProvider;
  }

  @Override
  public ShowTimerAlertViewModel get() {
    return newInstance(cookTargetsInfoUseCaseProvider.get(), setTimerActionProvider.get());
  }

  // Lets callers that already hold both dependencies build the view model without going through
  // the providers.
  public static ShowTimerAlertViewModel newInstance(GetCookTargetsInfoUseCase cookTargetsInfoUseCase,
      SetTimerAction setTimerAction) {
    return new ShowTimerAlertViewModel(cookTargetsInfoUseCase, setTimerAction);
  }
}
