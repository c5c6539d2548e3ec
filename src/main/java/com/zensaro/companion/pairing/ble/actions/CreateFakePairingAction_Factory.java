/*
 * Builds a CreateFakePairingAction from a Cipher provider and a CompanionInfoProvider provider.
 * get() resolves the cipher first and hands both to newInstance.
 */
package com.zensaro.companion.pairing.ble.actions;

import com.zensaro.companion.CompanionInfoProvider;
import com.zensaro.security.Cipher;

import inject.Provider;

import di.Factory;

public final class CreateFakePairingAction_Factory implements Factory<CreateFakePairingAction> {
  private final Provider<Cipher> cipherProvider;

  /**
   * A Provider wrapping a CompanionInfoProvider, so get() returns the CompanionInfoProvider
   * instance itself.
   */
  private final Provider<CompanionInfoProvider> companionInfoProvider;

  public CreateFakePairingAction_Factory(Provider<Cipher> cipherProvider,
      Provider<CompanionInfoProvider> companionInfoProvider) {
    this.cipherProvider = cipherProvider;
    this.companionInfoProvider = companionInfoProvider;
  }

  @Override
  public CreateFakePairingAction get() {
    return newInstance(cipherProvider.get(), companionInfoProvider.get());
  }

  public static CreateFakePairingAction newInstance(Cipher cipher,
      CompanionInfoProvider companionInfoProvider) {
    return new CreateFakePairingAction(cipher, companionInfoProvider);
  }
}
