/*
 * Builds LinkProbeToAppliancesViewModel instances from two caller-supplied values, a context id
 * and an entry context, plus three use cases taken from providers. It does not implement Dagger's
 * Factory, because its get() needs those two arguments.
 * LinkProbeToAppliancesViewModel_Factory_Impl adapts it to the view model's Factory interface.
 * Each get() call resolves the providers again and forwards everything to newInstance, which hands
 * the values to the constructor in the same order.
 */
package com.syrerex.companion.app.ui.appliances.probes;

import com.syrerex.analytics.SmartProbeLinkingEntryContext;
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;
import com.syrerex.companion.appliance.GetAppliancesWithLinkedProbesUseCase;
import com.syrerex.linking.LinkWirelessProbeUseCase;

import dagger.internal.Provider;

public final class LinkProbeToAppliancesViewModel_Factory {
  private final Provider<GetAppliancesWithLinkedProbesUseCase> getAppliancesWithLinkedProbesUseCaseProvider;

  private final Provider<GetApplianceCapabilitiesUseCase> getApplianceCapabilitiesUseCaseProvider;

  private final Provider<LinkWirelessProbeUseCase> linkWirelessProbeUseCaseProvider;

  private LinkProbeToAppliancesViewModel_Factory(
      Provider<GetAppliancesWithLinkedProbesUseCase> getAppliancesWithLinkedProbesUseCaseProvider,
      Provider<GetApplianceCapabilitiesUseCase> getApplianceCapabilitiesUseCaseProvider,
      Provider<LinkWirelessProbeUseCase> linkWirelessProbeUseCaseProvider) {
    this.getAppliancesWithLinkedProbesUseCaseProvider = getAppliancesWithLinkedProbesUseCaseProvider;
    this.getApplianceCapabilitiesUseCaseProvider = getApplianceCapabilitiesUseCaseProvider;
    this.linkWirelessProbeUseCaseProvider = linkWirelessProbeUseCaseProvider;
  }

  /**
   * contextId and entryContext are passed on unchecked, nulls included. The providers are then
   * asked left to right, so one that throws stops construction before the later providers run.
   */
  public LinkProbeToAppliancesViewModel get(String contextId,
      SmartProbeLinkingEntryContext entryContext) {
    return newInstance(contextId, entryContext, getAppliancesWithLinkedProbesUseCaseProvider.get(), getApplianceCapabilitiesUseCaseProvider.get(), linkWirelessProbeUseCaseProvider.get());
  }

  public static LinkProbeToAppliancesViewModel newInstance(String contextId,
      SmartProbeLinkingEntryContext entryContext,
      GetAppliancesWithLinkedProbesUseCase getAppliancesWithLinkedProbesUseCase,
      GetApplianceCapabilitiesUseCase getApplianceCapabilitiesUseCase,
      LinkWirelessProbeUseCase linkWirelessProbeUseCase) {
    // The caller-supplied values lead, followed by the use cases in field order; the constructor
    // must keep this positional order.
    return new LinkProbeToAppliancesViewModel(contextId, entryContext, getAppliancesWithLinkedProbesUseCase, getApplianceCapabilitiesUseCase, linkWirelessProbeUseCase);
  }
}
