/*
 * Implements SyncTimeAndTimeZoneViewModel.Factory by forwarding create to the wrapped
 * SyncTimeAndTimeZoneViewModel_Factory, so the appliance id given at runtime is the only argument
 * a caller supplies.
 */
package com.syrerex.companion.app.ui.settings;

public final class SyncTimeAndTimeZoneViewModel_Factory_Impl implements SyncTimeAndTimeZoneViewModel.Factory {
  private final SyncTimeAndTimeZoneViewModel_Factory delegateFactory;

  SyncTimeAndTimeZoneViewModel_Factory_Impl(SyncTimeAndTimeZoneViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SyncTimeAndTimeZoneViewModel create(String applianceId) {
    return delegateFactory.get(applianceId);
  }
}
