/*
 * Assembles a ScanForAppliancesUseCase from three dependencies: the BLE scanner, the appliance
 * info repository and the paired appliance list use case. The constructor only stores the three
 * a_2 fields, and nothing is fetched until get() runs. The static newInstance does nothing but
 * call the constructor, so each get() makes a new use case object.
 */
package com.zensaro.companion.pairing.ble.scanning;

import com.zensaro.ble.BleScanner;
import com.zensaro.pairing.GetPairedApplianceListUseCase;
import com.zensaro.util.ApplianceInfoRepository;

import mt.a_2;

import xq.b_2;

public final class ScanForAppliancesUseCase_Factory implements b_2<ScanForAppliancesUseCase> {
  private final a_2<BleScanner> scannerProvider;

  private final a_2<ApplianceInfoRepository> repositoryProvider;

  private final a_2<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider;

  public ScanForAppliancesUseCase_Factory(a_2<BleScanner> scannerProvider,
      a_2<ApplianceInfoRepository> repositoryProvider,
      a_2<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider) {
    this.scannerProvider = scannerProvider;
    this.repositoryProvider = repositoryProvider;
    this.pairedApplianceListUseCaseProvider = pairedApplianceListUseCaseProvider;
  }

  @Override
  public ScanForAppliancesUseCase get() {
    // Java evaluates these arguments left to right, so the scanner is requested first. A field
    // left null by the constructor throws NullPointerException here rather than when the factory
    // is built.
    return newInstance(scannerProvider.get(), repositoryProvider.get(), pairedApplianceListUseCaseProvider.get());
  }

  public static ScanForAppliancesUseCase newInstance(BleScanner scanner,
      ApplianceInfoRepository repository, GetPairedApplianceListUseCase pairedApplianceListUseCase) {
    return new ScanForAppliancesUseCase(scanner, repository, pairedApplianceListUseCase);
  }
}
