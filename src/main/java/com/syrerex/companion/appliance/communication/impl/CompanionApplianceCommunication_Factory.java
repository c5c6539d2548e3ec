/*
 * Supplies CompanionApplianceCommunication to Dagger. get() resolves one OtaInfoApi from the
 * stored provider and passes it through newInstance to the constructor.
 */
package com.syrerex.companion.appliance.communication.impl;

import com.syrerex.appliance.communication.interfaces.OtaInfoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CompanionApplianceCommunication_Factory implements Factory<CompanionApplianceCommunication> {
  private final Provider<OtaInfoApi> otaInfoApiProvider;

  private CompanionApplianceCommunication_Factory(Provider<OtaInfoApi> otaInfoApiProvider) {
    this.otaInfoApiProvider = otaInfoApiProvider;
  }

  @Override
  public CompanionApplianceCommunication get() {
    // Which OtaInfoApi arrives depends on the graph's binding. One candidate source is the module
    // factory above, which rejects null.
    return newInstance(otaInfoApiProvider.get());
  }

  public static CompanionApplianceCommunication newInstance(OtaInfoApi otaInfoApi) {
    return new CompanionApplianceCommunication(otaInfoApi);
  }
}
