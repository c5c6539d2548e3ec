/*
 * Assembles GetDisplayablePairedAppliancesUseCase from seven dependencies, each held as an a_2
 * provider. The constructor only stores the providers. Each get() call reads all seven providers
 * once, in constructor order, and passes the values by position to newInstance, which forwards
 * them unchanged to the use case constructor. Both OTA factories in this document,
 * GetRequiredOtaAlertUseCase_Factory and TrackAllAppliancesOtaUseCase_Factory, take the use case
 * built here as one of their inputs.
 */
package com.zensaro.companion.appliance.cook;

import android.content.res.Resources;

import com.zensaro.companion.appliance.GetApplianceDeviceStateUseCase;
import com.zensaro.companion.appliance.GetApplianceOverallConnectivityUseCase;
import com.zensaro.pairing.GetPairedApplianceListUseCase;
import com.zensaro.util.ApplianceInfoRepository;
import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import tw.m0_2;

import xq.b_2;

public final class GetDisplayablePairedAppliancesUseCase_Factory implements b_2<GetDisplayablePairedAppliancesUseCase> {
  /**
   * Source of the m0_2 value that becomes the use case's scope argument.
   */
  private final a_2<m0_2> scopeProvider;

  private final a_2<DispatcherProvider> dispatcherProvider;

  private final a_2<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider;

  private final a_2<Resources> resourcesProvider;

  private final a_2<GetApplianceOverallConnectivityUseCase> overallConnectivityUseCaseProvider;

  private final a_2<GetApplianceDeviceStateUseCase> deviceStateUseCaseProvider;

  private final a_2<ApplianceInfoRepository> repositoryProvider;

  /**
   * Only stores the providers and calls no get(), so no dependency is resolved when the factory is
   * created.
   */
  public GetDisplayablePairedAppliancesUseCase_Factory(a_2<m0_2> scopeProvider,
      a_2<DispatcherProvider> dispatcherProvider,
      a_2<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider,
      a_2<Resources> resourcesProvider,
      a_2<GetApplianceOverallConnectivityUseCase> overallConnectivityUseCaseProvider,
      a_2<GetApplianceDeviceStateUseCase> deviceStateUseCaseProvider,
      a_2<ApplianceInfoRepository> repositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.pairedApplianceListUseCaseProvider = pairedApplianceListUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
    this.overallConnectivityUseCaseProvider = overallConnectivityUseCaseProvider;
    this.deviceStateUseCaseProvider = deviceStateUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDisplayablePairedAppliancesUseCase get() {
    // Java evaluates these arguments left to right, so the providers are read in this order. If
    // one throws, the later ones are not read and no use case is built.
    return newInstance(scopeProvider.get(), dispatcherProvider.get(), pairedApplianceListUseCaseProvider.get(), resourcesProvider.get(), overallConnectivityUseCaseProvider.get(), deviceStateUseCaseProvider.get(), repositoryProvider.get());
  }

  /**
   * Entry point for callers that already hold all seven values; the parameter order matches the
   * constructor call below.
   */
  public static GetDisplayablePairedAppliancesUseCase newInstance(m0_2 scope,
      DispatcherProvider dispatcherProvider,
      GetPairedApplianceListUseCase pairedApplianceListUseCase, Resources resources,
      GetApplianceOverallConnectivityUseCase overallConnectivityUseCase,
      GetApplianceDeviceStateUseCase deviceStateUseCase, ApplianceInfoRepository repository) {
    return new GetDisplayablePairedAppliancesUseCase(scope, dispatcherProvider, pairedApplianceListUseCase, resources, overallConnectivityUseCase, deviceStateUseCase, repository);
  }
}
