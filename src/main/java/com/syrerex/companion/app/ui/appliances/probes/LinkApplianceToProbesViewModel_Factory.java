/*
 * Builds LinkApplianceToProbesViewModel instances from two caller-supplied values, an appliance id
 * and an entry context, plus three use cases taken from providers. It does not implement Dagger's
 * Factory, because its get() needs those two arguments.
 * LinkApplianceToProbesViewModel_Factory_Impl adapts it to the view model's Factory interface.
 * get() resolves every provider afresh on each call and forwards everything to newInstance, which
 * passes the values to the constructor in the same order.
 */
package com.syrerex.companion.app.ui.appliances.probes;

import com.syrerex.analytics.SmartProbeLinkingEntryContext;
import com.syrerex.companion.appliance.GetLinkedProbesForApplianceUseCase;
import com.syrerex.companion.appliance.GetPairedProbesUseCase;
import com.syrerex.linking.LinkWirelessProbeUseCase;

import dagger.internal.Provider;

public final class LinkApplianceToProbesViewModel_Factory {
  private final Provider<GetPairedProbesUseCase> getPairedProbesUseCaseProvider;

  private final Provider<GetLinkedProbesForApplianceUseCase> getLinkedProbesForApplianceUseCaseProvider;

  private final Provider<LinkWirelessProbeUseCase> linkWirelessProbeUseCaseProvider;

  private LinkApplianceToProbesViewModel_Factory(
      Provider<GetPairedProbesUseCase> getPairedProbesUseCaseProvider,
      Provider<GetLinkedProbesForApplianceUseCase> getLinkedProbesForApplianceUseCaseProvider,
      Provider<LinkWirelessProbeUseCase> linkWirelessProbeUseCaseProvider) {
    this.getPairedProbesUseCaseProvider = getPairedProbesUseCaseProvider;
    this.getLinkedProbesForApplianceUseCaseProvider = getLinkedProbesForApplianceUseCaseProvider;
    this.linkWirelessProbeUseCaseProvider = linkWirelessProbeUseCaseProvider;
  }

  /**
   * The id and context are passed on unchecked, nulls included. The providers are then asked left
   * to right, so one that throws stops construction before the later providers run.
   */
  public LinkApplianceToProbesViewModel get(String applianceId,
      SmartProbeLinkingEntryContext entryContext) {
    return newInstance(applianceId, entryContext, getPairedProbesUseCaseProvider.get(), getLinkedProbesForApplianceUseCaseProvider.get(), linkWirelessProbeUseCaseProvider.get());
  }

  public static LinkApplianceToProbesViewModel newInstance(String applianceId,
      SmartProbeLinkingEntryContext entryContext, GetPairedProbesUseCase getPairedProbesUseCase,
      GetLinkedProbesForApplianceUseCase getLinkedProbesForApplianceUseCase,
      LinkWirelessProbeUseCase linkWirelessProbeUseCase) {
    // The caller-supplied values come first, followed by the use cases; the constructor must keep
    // this positional order.
    return new LinkApplianceToProbesViewModel(applianceId, entryContext, getPairedProbesUseCase, getLinkedProbesForApplianceUseCase, linkWirelessProbeUseCase);
  }
}
