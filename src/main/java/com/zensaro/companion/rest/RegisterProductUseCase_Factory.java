/*
 * Creates a RegisterProductUseCase from the ProductRegistrationService, the paired appliance list
 * use case and a LocaleHelper, each fetched from its a_2 field when get() runs. The service
 * arrives through an a_2 like the other dependencies, so this factory never calls the module-based
 * service factory itself.
 */
package com.zensaro.companion.rest;

import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.pairing.GetPairedApplianceListUseCase;

import mt.a_2;

import xq.b_2;

public final class RegisterProductUseCase_Factory implements b_2<RegisterProductUseCase> {
  private final a_2<ProductRegistrationService> productRegistrationServiceProvider;

  private final a_2<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider;

  private final a_2<LocaleHelper> localeHelperProvider;

  public RegisterProductUseCase_Factory(
      a_2<ProductRegistrationService> productRegistrationServiceProvider,
      a_2<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider,
      a_2<LocaleHelper> localeHelperProvider) {
    this.productRegistrationServiceProvider = productRegistrationServiceProvider;
    this.pairedApplianceListUseCaseProvider = pairedApplianceListUseCaseProvider;
    this.localeHelperProvider = localeHelperProvider;
  }

  @Override
  public RegisterProductUseCase get() {
    // A fresh RegisterProductUseCase is made on every call. The three dependencies are requested
    // left to right and passed unchanged to newInstance.
    return newInstance(productRegistrationServiceProvider.get(), pairedApplianceListUseCaseProvider.get(), localeHelperProvider.get());
  }

  public static RegisterProductUseCase newInstance(
      ProductRegistrationService productRegistrationService,
      GetPairedApplianceListUseCase pairedApplianceListUseCase, LocaleHelper localeHelper) {
    return new RegisterProductUseCase(productRegistrationService, pairedApplianceListUseCase, localeHelper);
  }
}
