/*
 * Builds an ExchangeKeysAction with the same two dependencies and parameter order as
 * CreateFakePairingAction_Factory: a Cipher and a CompanionInfoProvider. Both are resolved from
 * their providers on every get() and forwarded through newInstance.
 */
package com.zensaro.companion.pairing.ble.actions;

import com.zensaro.companion.CompanionInfoProvider;
import com.zensaro.security.Cipher;

import inject.Provider;

import di.Factory;

public final class ExchangeKeysAction_Factory implements Factory<ExchangeKeysAction> {
  private final Provider<Cipher> cipherProvider;

  private final Provider<CompanionInfoProvider> companionInfoProvider;

  public ExchangeKeysAction_Factory(Provider<Cipher> cipherProvider,
      Provider<CompanionInfoProvider> companionInfoProvider) {
    this.cipherProvider = cipherProvider;
    this.companionInfoProvider = companionInfoProvider;
  }

  @Override
  public ExchangeKeysAction get() {
    // Cipher is resolved before CompanionInfoProvider because Java evaluates arguments left to
    // right.
    return newInstance(cipherProvider.get(), companionInfoProvider.get());
  }

  public static ExchangeKeysAction newInstance(Cipher cipher,
      CompanionInfoProvider companionInfoProvider) {
    return new ExchangeKeysAction(cipher, companionInfoProvider);
  }
}
