/*
 * Builds an ExchangeKeysForSiLabsAction from a CompanionInfoProvider alone; unlike
 * ExchangeKeysAction_Factory, it injects no Cipher.
 */
package com.syrerex.companion.pairing.ble.actions;

import com.syrerex.companion.CompanionInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExchangeKeysForSiLabsAction_Factory implements Factory<ExchangeKeysForSiLabsAction> {
  private final Provider<CompanionInfoProvider> companionInfoProviderProvider;

  private ExchangeKeysForSiLabsAction_Factory(
      Provider<CompanionInfoProvider> companionInfoProviderProvider) {
    this.companionInfoProviderProvider = companionInfoProviderProvider;
  }

  @Override
  public ExchangeKeysForSiLabsAction get() {
    // One provider call per get(), passed through newInstance. The factory keeps no built action,
    // so every call returns a new one.
    return newInstance(companionInfoProviderProvider.get());
  }

  public static ExchangeKeysForSiLabsAction newInstance(
      CompanionInfoProvider companionInfoProvider) {
    return new ExchangeKeysForSiLabsAction(companionInfoProvider);
  }
}
