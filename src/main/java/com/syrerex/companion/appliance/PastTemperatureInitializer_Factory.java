package com.syrerex.companion.appliance;

import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.syrerex.companion.appliance.cook.ReloadActiveSessionHistoryUseCase;
import com.syrerex.cook.GetCookTargetsUseCase;
import com.syrerex.util.DispatcherProvider;

import rz.c_2;
import rz.g_2;

/**
 * Needs paired appliances, cook targets, session history reload and a dispatcher source. Each
 * get() builds a new initializer.
 */
public final class PastTemperatureInitializer_Factory implements c_2 {
  private final g_2 displayablePairedAppliancesUseCaseProvider;

  private final g_2 cookTargetsUseCaseProvider;

  private final g_2 reloadActiveSessionHistoryUseCaseProvider;

  /**
   * A g_2 that yields a DispatcherProvider. It is not itself the DispatcherProvider handed to the
   * initializer.
   */
  private final g_2 dispatcherProvider;

  private PastTemperatureInitializer_Factory(
      g_2 displayablePairedAppliancesUseCaseProvider,
      g_2 cookTargetsUseCaseProvider,
      g_2 reloadActiveSessionHistoryUseCaseProvider,
      g_2 dispatcherProvider) {
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
    this.cookTargetsUseCaseProvider = cookTargetsUseCaseProvider;
    this.reloadActiveSessionHistoryUseCaseProvider = reloadActiveSessionHistoryUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PastTemperatureInitializer get() {
    // Providers are asked left to right. The dispatcher provider is asked last, after the three
    // use cases.
    return newInstance((GetDisplayablePairedAppliancesUseCase) displayablePairedAppliancesUseCaseProvider.get(), (GetCookTargetsUseCase) cookTargetsUseCaseProvider.get(), (ReloadActiveSessionHistoryUseCase) reloadActiveSessionHistoryUseCaseProvider.get(), (DispatcherProvider) dispatcherProvider.get());
  }

  public static PastTemperatureInitializer newInstance(
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase,
      GetCookTargetsUseCase cookTargetsUseCase,
      ReloadActiveSessionHistoryUseCase reloadActiveSessionHistoryUseCase,
      DispatcherProvider dispatcherProvider) {
    return new PastTemperatureInitializer(displayablePairedAppliancesUseCase, cookTargetsUseCase, reloadActiveSessionHistoryUseCase, dispatcherProvider);
  }
}
