/*
 * Implements LinkProbeToAppliancesViewModel.Factory by forwarding create(contextId, entryContext)
 * to the wrapped factory's get with the same arguments, so callers supply only the two runtime
 * values.
 */
package com.syrerex.companion.app.ui.appliances.probes;

import com.syrerex.analytics.SmartProbeLinkingEntryContext;

public final class LinkProbeToAppliancesViewModel_Factory_Impl implements LinkProbeToAppliancesViewModel.Factory {
  private final LinkProbeToAppliancesViewModel_Factory delegateFactory;

  /**
   * Package-private, so only code in this package can wrap a delegate factory.
   */
  LinkProbeToAppliancesViewModel_Factory_Impl(
      LinkProbeToAppliancesViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LinkProbeToAppliancesViewModel create(String contextId,
      SmartProbeLinkingEntryContext entryContext) {
    return delegateFactory.get(contextId, entryContext);
  }
}
