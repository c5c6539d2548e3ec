/*
 * Builds CompanionApplianceCommunication around an OtaInfoApi that is read from the injected a_2
 * holder on each get() call rather than when the factory is constructed.
 */
package com.zensaro.companion.appliance.communication.impl;

import com.zensaro.appliance.communication.interfaces.OtaInfoApi;

import mt.a_2;

import xq.b_2;

public final class CompanionApplianceCommunication_Factory implements b_2<CompanionApplianceCommunication> {
  private final a_2<OtaInfoApi> apiProvider;

  public CompanionApplianceCommunication_Factory(a_2<OtaInfoApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CompanionApplianceCommunication get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Lets callers that already hold an OtaInfoApi build the object without going through the
   * provider.
   */
  public static CompanionApplianceCommunication newInstance(OtaInfoApi api) {
    return new CompanionApplianceCommunication(api);
  }
}
