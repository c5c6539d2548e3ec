/*
 * Implements LinkApplianceToProbesViewModel.Factory by forwarding create(applianceId,
 * entryContext) to the wrapped factory's get with the same arguments, so callers supply only the
 * two runtime values.
 */
package com.syrerex.companion.app.ui.appliances.probes;

import com.syrerex.analytics.SmartProbeLinkingEntryContext;

public final class LinkApplianceToProbesViewModel_Factory_Impl implements LinkApplianceToProbesViewModel.Factory {
  private final LinkApplianceToProbesViewModel_Factory delegateFactory;

  /**
   * Package-private, so only code in this package can wrap a delegate factory.
   */
  LinkApplianceToProbesViewModel_Factory_Impl(
      LinkApplianceToProbesViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LinkApplianceToProbesViewModel create(String applianceId,
      SmartProbeLinkingEntryContext entryContext) {
    return delegateFactory.get(applianceId, entryContext);
  }
}
