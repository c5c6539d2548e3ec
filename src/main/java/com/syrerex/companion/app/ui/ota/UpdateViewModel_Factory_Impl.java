/*
 * Adapts UpdateViewModel_Factory to the UpdateViewModel.Factory interface, forwarding each create
 * call and its appliance id unchanged to createForAppliance.
 */
package com.syrerex.companion.app.ui.ota;

public final class UpdateViewModel_Factory_Impl implements UpdateViewModel.Factory {
  private final UpdateViewModel_Factory delegateFactory;

  UpdateViewModel_Factory_Impl(UpdateViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UpdateViewModel create(String applianceId) {
    return delegateFactory.createForAppliance(applianceId);
  }
}
