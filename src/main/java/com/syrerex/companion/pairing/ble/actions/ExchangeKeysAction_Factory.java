/*
 * Builds an ExchangeKeysAction from a Cipher and a CompanionInfoProvider. get() resolves both and
 * passes them through newInstance to the constructor.
 */
package com.syrerex.companion.pairing.ble.actions;

import com.syrerex.companion.CompanionInfoProvider;
import com.syrerex.security.Cipher;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExchangeKeysAction_Factory implements Factory<ExchangeKeysAction> {
  private final Provider<Cipher> cipherProvider;

  private final Provider<CompanionInfoProvider> companionInfoProviderProvider;

  private ExchangeKeysAction_Factory(Provider<Cipher> cipherProvider,
      Provider<CompanionInfoProvider> companionInfoProviderProvider) {
    this.cipherProvider = cipherProvider;
    this.companionInfoProviderProvider = companionInfoProviderProvider;
  }

  @Override
  public ExchangeKeysAction get() {
    // Cipher is resolved before CompanionInfoProvider. Each get() makes a new action, and whether
    // actions share one Cipher depends on its binding.
    return newInstance(cipherProvider.get(), companionInfoProviderProvider.get());
  }

  public static ExchangeKeysAction newInstance(Cipher cipher,
      CompanionInfoProvider companionInfoProvider) {
    return new ExchangeKeysAction(cipher, companionInfoProvider);
  }
}
