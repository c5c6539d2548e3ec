/*
 * Supplies GetRequiredOtaAlertUseCase to Dagger from a coroutine scope, the displayable
 * paired-appliance use case, the OTA status use case and an AppVisibilityRepository. get()
 * resolves the four in that order and passes them through newInstance to the constructor, so each
 * call builds a new use case.
 */
package com.syrerex.companion.appliance.ota;

import com.syrerex.appliance.ota.GetOtaStatusUseCase;
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.syrerex.util.AppVisibilityRepository;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetRequiredOtaAlertUseCase_Factory implements Factory<GetRequiredOtaAlertUseCase> {
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Yields GetDisplayablePairedAppliancesUseCase. When that binding is served by its own factory,
   * each get() here also resolves that use case's eight dependencies.
   */
  private final Provider<GetDisplayablePairedAppliancesUseCase> getDisplayablePairedAppliancesUseCaseProvider;

  private final Provider<GetOtaStatusUseCase> getOtaStatusUseCaseProvider;

  /**
   * Source of the AppVisibilityRepository. It is the last constructor argument.
   */
  private final Provider<AppVisibilityRepository> appVisibilityRepositoryProvider;

  private GetRequiredOtaAlertUseCase_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<GetDisplayablePairedAppliancesUseCase> getDisplayablePairedAppliancesUseCaseProvider,
      Provider<GetOtaStatusUseCase> getOtaStatusUseCaseProvider,
      Provider<AppVisibilityRepository> appVisibilityRepositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.getDisplayablePairedAppliancesUseCaseProvider = getDisplayablePairedAppliancesUseCaseProvider;
    this.getOtaStatusUseCaseProvider = getOtaStatusUseCaseProvider;
    this.appVisibilityRepositoryProvider = appVisibilityRepositoryProvider;
  }

  @Override
  public GetRequiredOtaAlertUseCase get() {
    // Arguments are evaluated left to right, so the scope is resolved first. A failure in a later
    // provider discards the earlier results and nothing is constructed.
    return newInstance(scopeProvider.get(), getDisplayablePairedAppliancesUseCaseProvider.get(), getOtaStatusUseCaseProvider.get(), appVisibilityRepositoryProvider.get());
  }

  /**
   * This entry point takes already-resolved dependencies. Their order must match the
   * GetRequiredOtaAlertUseCase constructor, and nothing here checks them for null.
   */
  public static GetRequiredOtaAlertUseCase newInstance(CoroutineScope scope,
      GetDisplayablePairedAppliancesUseCase getDisplayablePairedAppliancesUseCase,
      GetOtaStatusUseCase getOtaStatusUseCase, AppVisibilityRepository appVisibilityRepository) {
    return new GetRequiredOtaAlertUseCase(scope, getDisplayablePairedAppliancesUseCase, getOtaStatusUseCase, appVisibilityRepository);
  }
}
