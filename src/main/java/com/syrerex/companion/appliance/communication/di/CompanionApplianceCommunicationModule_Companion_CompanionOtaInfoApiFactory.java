/*
 * Adapts CompanionApplianceCommunicationModule.Companion.provideOtaInfoApi to a Dagger Factory of
 * OtaInfoApi. Each get() calls that method again, with no caching here.
 */
package com.syrerex.companion.appliance.communication.di;

import com.syrerex.appliance.communication.interfaces.OtaInfoApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompanionApplianceCommunicationModule_Companion_CompanionOtaInfoApiFactory implements Factory<OtaInfoApi> {
  @Override
  public OtaInfoApi get() {
    return companionOtaInfoApi();
  }

  public static OtaInfoApi companionOtaInfoApi() {
    // checkNotNullFromProvides throws a NullPointerException if the provides method returns null,
    // so this path never hands out a null OtaInfoApi.
    return Preconditions.checkNotNullFromProvides(CompanionApplianceCommunicationModule.Companion.provideOtaInfoApi());
  }

  private static final class InstanceHolder {
    static final CompanionApplianceCommunicationModule_Companion_CompanionOtaInfoApiFactory INSTANCE = new CompanionApplianceCommunicationModule_Companion_CompanionOtaInfoApiFactory();
  }
}
