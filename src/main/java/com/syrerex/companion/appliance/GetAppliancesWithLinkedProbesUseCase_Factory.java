/*
 * Builds GetAppliancesWithLinkedProbesUseCase through Dagger's Factory interface. It depends on a
 * GetAppliancesSupportingWirelessProbesUseCase, the type built by
 * GetAppliancesSupportingWirelessProbesUseCase_Factory.
 */
package com.syrerex.companion.appliance;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAppliancesWithLinkedProbesUseCase_Factory implements Factory {
  private final Provider appliancesSupportingWirelessProbesUseCaseProvider;

  private GetAppliancesWithLinkedProbesUseCase_Factory(
      Provider appliancesSupportingWirelessProbesUseCaseProvider) {
    this.appliancesSupportingWirelessProbesUseCaseProvider = appliancesSupportingWirelessProbesUseCaseProvider;
  }

  @Override
  public GetAppliancesWithLinkedProbesUseCase get() {
    // The provider is asked on every call and its raw result is cast here, so a wrong type fails
    // with ClassCastException before construction.
    return newInstance((GetAppliancesSupportingWirelessProbesUseCase) appliancesSupportingWirelessProbesUseCaseProvider.get());
  }

  public static GetAppliancesWithLinkedProbesUseCase newInstance(
      GetAppliancesSupportingWirelessProbesUseCase appliancesSupportingWirelessProbesUseCase) {
    return new GetAppliancesWithLinkedProbesUseCase(appliancesSupportingWirelessProbesUseCase);
  }
}
