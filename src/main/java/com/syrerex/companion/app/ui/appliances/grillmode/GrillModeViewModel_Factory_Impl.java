/*
 * Adapts GrillModeViewModel_Factory to the GrillModeViewModel.Factory interface.
 */
package com.syrerex.companion.app.ui.appliances.grillmode;

public final class GrillModeViewModel_Factory_Impl implements GrillModeViewModel.Factory {
  private final GrillModeViewModel_Factory delegateFactory;

  GrillModeViewModel_Factory_Impl(GrillModeViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Forwards the id unchanged; every call builds a new view model and queries all of the
   * delegate's providers.
   */
  @Override
  public GrillModeViewModel create(String applianceId) {
    return delegateFactory.get(applianceId);
  }
}
