/*
 * Builds PastTemperatureInitializer through Dagger's Factory interface from four dependencies: the
 * displayable paired appliances use case, the cook targets use case, the active session history
 * reload use case and a DispatcherProvider. The four providers are stored when the factory is
 * built. Each get call asks them in that order, casts the results and passes them to newInstance,
 * which calls the initializer constructor. Each call yields a new initializer.
 */
package com.syrerex.companion.appliance;

import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.syrerex.companion.appliance.cook.ReloadActiveSessionHistoryUseCase;
import com.syrerex.cook.GetCookTargetsUseCase;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PastTemperatureInitializer_Factory implements Factory {
  private final Provider displayablePairedAppliancesUseCaseProvider;

  private final Provider cookTargetsUseCaseProvider;

  private final Provider reloadActiveSessionHistoryUseCaseProvider;

  /**
   * A Provider that yields a DispatcherProvider. It is not itself the DispatcherProvider handed to the
   * initializer.
   */
  private final Provider dispatcherProvider;

  /**
   * Callers must supply the providers in this order, because get casts each provider's result to
   * the type expected at that position.
   */
  private PastTemperatureInitializer_Factory(
      Provider displayablePairedAppliancesUseCaseProvider,
      Provider cookTargetsUseCaseProvider,
      Provider reloadActiveSessionHistoryUseCaseProvider,
      Provider dispatcherProvider) {
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
    this.cookTargetsUseCaseProvider = cookTargetsUseCaseProvider;
    this.reloadActiveSessionHistoryUseCaseProvider = reloadActiveSessionHistoryUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PastTemperatureInitializer get() {
    // The last cast applies to what the provider returns, not to the provider itself. Arguments
    // are evaluated left to right, so if an earlier provider throws, the dispatcher is never
    // fetched.
    return newInstance((GetDisplayablePairedAppliancesUseCase) displayablePairedAppliancesUseCaseProvider.get(), (GetCookTargetsUseCase) cookTargetsUseCaseProvider.get(), (ReloadActiveSessionHistoryUseCase) reloadActiveSessionHistoryUseCaseProvider.get(), (DispatcherProvider) dispatcherProvider.get());
  }

  /**
   * Takes the three use cases and the DispatcherProvider directly and builds a new initializer on
   * each call.
   */
  public static PastTemperatureInitializer newInstance(
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase,
      GetCookTargetsUseCase cookTargetsUseCase,
      ReloadActiveSessionHistoryUseCase reloadActiveSessionHistoryUseCase,
      DispatcherProvider dispatcherProvider) {
    return new PastTemperatureInitializer(displayablePairedAppliancesUseCase, cookTargetsUseCase, reloadActiveSessionHistoryUseCase, dispatcherProvider);
  }
}
