/*
 * Supplies ScanForAppliancesUseCase objects through Dagger's Factory interface, holding one
 * Provider per constructor argument. Each get() asks the BLE scanner, appliance-info repository
 * and paired-appliance-list providers once each and passes the three results to newInstance, which
 * builds a new use case. Callers that already hold the objects can call newInstance directly and
 * skip the providers.
 */
package com.zensaro.companion.pairing.ble.scanning;

import com.syrerex.ble.BleScanner;
import com.syrerex.pairing.GetPairedApplianceListUseCase;
import com.syrerex.util.ApplianceInfoRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ScanForAppliancesUseCase_Factory implements Factory<ScanForAppliancesUseCase> {
  private final Provider<BleScanner> scannerProvider;

  private final Provider<ApplianceInfoRepository> repositoryProvider;

  private final Provider<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider;

  public ScanForAppliancesUseCase_Factory(Provider<BleScanner> scannerProvider,
      Provider<ApplianceInfoRepository> repositoryProvider,
      Provider<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider) {
    this.scannerProvider = scannerProvider;
    this.repositoryProvider = repositoryProvider;
    this.pairedApplianceListUseCaseProvider = pairedApplianceListUseCaseProvider;
  }

  @Override
  public ScanForAppliancesUseCase get() {
    // Arguments are evaluated left to right, so if one provider throws, the providers after it are
    // not asked and no use case is built.
    return newInstance(scannerProvider.get(), repositoryProvider.get(), pairedApplianceListUseCaseProvider.get());
  }

  public static ScanForAppliancesUseCase newInstance(BleScanner scanner,
      ApplianceInfoRepository repository, GetPairedApplianceListUseCase pairedApplianceListUseCase) {
    return new ScanForAppliancesUseCase(scanner, repository, pairedApplianceListUseCase);
  }
}
