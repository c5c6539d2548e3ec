/*
 * Supplies ForgetBleConnectionAction instances to Dagger by taking a BleConnectionRepository from
 * its provider and passing it to the action's constructor.
 */
package com.zensaro.companion.pairing.ble.actions;

import com.syrerex.sdk.cloud.BleConnectionRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ForgetBleConnectionAction_Factory implements Factory<ForgetBleConnectionAction> {
  private final Provider<BleConnectionRepository> repositoryProvider;

  public ForgetBleConnectionAction_Factory(Provider<BleConnectionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ForgetBleConnectionAction get() {
    // The repository is resolved here, not in the factory's constructor, so the provider is first
    // consulted only when an action is requested.
    return newInstance(repositoryProvider.get());
  }

  public static ForgetBleConnectionAction newInstance(BleConnectionRepository repository) {
    return new ForgetBleConnectionAction(repository);
  }
}
