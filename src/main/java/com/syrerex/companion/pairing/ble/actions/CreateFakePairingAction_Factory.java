/*
 * Builds a CreateFakePairingAction from a Cipher and a CompanionInfoProvider. get() resolves both
 * providers, cipher first, and passes them to newInstance, which calls the constructor.
 */
package com.syrerex.companion.pairing.ble.actions;

import com.syrerex.companion.CompanionInfoProvider;
import com.syrerex.security.Cipher;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreateFakePairingAction_Factory implements Factory<CreateFakePairingAction> {
  private final Provider<Cipher> cipherProvider;

  private final Provider<CompanionInfoProvider> companionInfoProviderProvider;

  private CreateFakePairingAction_Factory(Provider<Cipher> cipherProvider,
      Provider<CompanionInfoProvider> companionInfoProviderProvider) {
    this.cipherProvider = cipherProvider;
    this.companionInfoProviderProvider = companionInfoProviderProvider;
  }

  @Override
  public CreateFakePairingAction get() {
    // ExchangeKeysAction_Factory takes the same two types in the same order. The two arguments
    // differ in type, so swapping them here would not compile.
    return newInstance(cipherProvider.get(), companionInfoProviderProvider.get());
  }

  public static CreateFakePairingAction newInstance(Cipher cipher,
      CompanionInfoProvider companionInfoProvider) {
    return new CreateFakePairingAction(cipher, companionInfoProvider);
  }
}
