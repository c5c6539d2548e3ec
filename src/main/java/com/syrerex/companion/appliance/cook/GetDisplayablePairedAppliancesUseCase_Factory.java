/*
 * Supplies GetDisplayablePairedAppliancesUseCase to Dagger. It has eight providers, one for each
 * constructor parameter: a coroutine scope, a dispatcher source, the paired-appliance list,
 * Android Resources, overall connectivity, device state, capabilities and appliance info. Nothing
 * is resolved when the factory is built. Every get() resolves all eight in declared order and
 * passes them positionally through newInstance to the constructor. Other factories here, such as
 * the OTA alert and OTA tracking ones, take this use case as an input, so its dependencies are
 * resolved again each time they are built.
 */
package com.syrerex.companion.appliance.cook;

import android.content.res.Resources;

import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase;
import com.syrerex.companion.appliance.GetApplianceDeviceStateUseCase;
import com.syrerex.pairing.GetPairedApplianceListUseCase;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.util.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetDisplayablePairedAppliancesUseCase_Factory implements Factory<GetDisplayablePairedAppliancesUseCase> {
  /**
   * Supplies a kotlinx CoroutineScope. Which scope, and how long it lives, is decided by its
   * binding in the graph, not by this factory.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<GetPairedApplianceListUseCase> getPairedApplianceListUseCaseProvider;

  /**
   * Android Resources is a platform type. The graph must bind it for this factory to produce
   * anything.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<GetApplianceOverallConnectivityUseCase> getApplianceOverallConnectivityUseCaseProvider;

  /**
   * Device state comes from com.syrerex.companion.appliance, while the capability and connectivity
   * use cases come from com.syrerex.appliance. Keep the imports straight when moving types between
   * these packages.
   */
  private final Provider<GetApplianceDeviceStateUseCase> getApplianceDeviceStateUseCaseProvider;

  private final Provider<GetApplianceCapabilitiesUseCase> getApplianceCapabilitiesUseCaseProvider;

  private final Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider;

  private GetDisplayablePairedAppliancesUseCase_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<GetPairedApplianceListUseCase> getPairedApplianceListUseCaseProvider,
      Provider<Resources> resourcesProvider,
      Provider<GetApplianceOverallConnectivityUseCase> getApplianceOverallConnectivityUseCaseProvider,
      Provider<GetApplianceDeviceStateUseCase> getApplianceDeviceStateUseCaseProvider,
      Provider<GetApplianceCapabilitiesUseCase> getApplianceCapabilitiesUseCaseProvider,
      Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.getPairedApplianceListUseCaseProvider = getPairedApplianceListUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
    this.getApplianceOverallConnectivityUseCaseProvider = getApplianceOverallConnectivityUseCaseProvider;
    this.getApplianceDeviceStateUseCaseProvider = getApplianceDeviceStateUseCaseProvider;
    this.getApplianceCapabilitiesUseCaseProvider = getApplianceCapabilitiesUseCaseProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
  }

  @Override
  public GetDisplayablePairedAppliancesUseCase get() {
    // Java evaluates these eight calls left to right, so the scope is resolved first and the
    // appliance info repository last. An exception from any provider leaves the use case unbuilt
    // and drops the values already fetched.
    return newInstance(scopeProvider.get(), dispatcherProvider.get(), getPairedApplianceListUseCaseProvider.get(), resourcesProvider.get(), getApplianceOverallConnectivityUseCaseProvider.get(), getApplianceDeviceStateUseCaseProvider.get(), getApplianceCapabilitiesUseCaseProvider.get(), applianceInfoRepositoryProvider.get());
  }

  /**
   * The parameter list matches the constructor order exactly. Several parameters are use cases of
   * distinct types, so swapping two of them fails to compile instead of mixing them up silently.
   */
  public static GetDisplayablePairedAppliancesUseCase newInstance(CoroutineScope scope,
      DispatcherProvider dispatcherProvider,
      GetPairedApplianceListUseCase getPairedApplianceListUseCase, Resources resources,
      GetApplianceOverallConnectivityUseCase getApplianceOverallConnectivityUseCase,
      GetApplianceDeviceStateUseCase getApplianceDeviceStateUseCase,
      GetApplianceCapabilitiesUseCase getApplianceCapabilitiesUseCase,
      ApplianceInfoRepository applianceInfoRepository) {
    return new GetDisplayablePairedAppliancesUseCase(scope, dispatcherProvider, getPairedApplianceListUseCase, resources, getApplianceOverallConnectivityUseCase, getApplianceDeviceStateUseCase, getApplianceCapabilitiesUseCase, applianceInfoRepository);
  }
}
