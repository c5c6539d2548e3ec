/*
 * Supplies an OtaInfoApi: get() delegates to the static provider method, which asks the companion
 * of CompanionApplianceCommunicationModule to create the API and returns the result after passing
 * it through d_2.d.
 */
package com.zensaro.companion.appliance.communication.di;

import com.zensaro.appliance.communication.interfaces.OtaInfoApi;

import xq.b_2;
import xq.d_2;

public final class CompanionApplianceCommunicationModule_Companion_CompanionOtaInfoApiFactory implements b_2<OtaInfoApi> {
  @Override
  public OtaInfoApi get() {
    return provideCompanionOtaInfoApi();
  }

  public static OtaInfoApi provideCompanionOtaInfoApi() {
    // This factory keeps no instance of its own, so every call runs createOtaInfoApi again.
    return d_2.d(CompanionApplianceCommunicationModule.Companion.createOtaInfoApi());
  }

  private static final class InstanceHolder {
    private static final CompanionApplianceCommunicationModule_Companion_CompanionOtaInfoApiFactory INSTANCE = new CompanionApplianceCommunicationModule_Companion_CompanionOtaInfoApiFactory();
  }
}
