/*
 * Builds GetSnapshotsFromServerAction objects from a dispatcher, a resource state provider, a
 * HistoryService and a per-request snapshot limit. create() and the constructor only store the
 * four arguments. get() reads the four fields in order and hands the results to newInstance, which
 * calls the constructor. The limit field is the only one whose value is a boxed number rather than
 * a collaborator object.
 */
package com.zensaro.sdk.cloud.snapshots;

import com.zensaro.connectivity.ResourceStateProvider;
import com.zensaro.sdk.cloud.rest.HistoryService;
import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

public final class GetSnapshotsFromServerAction_Factory implements b_2 {
  private final a_2 dispatcherProvider;

  private final a_2 resourceStateProvider;

  private final a_2 historyServiceProvider;

  private final a_2 maxSnapshotsPerRequestProvider;

  public GetSnapshotsFromServerAction_Factory(a_2 dispatcherProvider,
      a_2 resourceStateProvider,
      a_2 historyServiceProvider,
      a_2 maxSnapshotsPerRequestProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.resourceStateProvider = resourceStateProvider;
    this.historyServiceProvider = historyServiceProvider;
    this.maxSnapshotsPerRequestProvider = maxSnapshotsPerRequestProvider;
  }

  public static GetSnapshotsFromServerAction_Factory create(
      a_2 dispatcherProvider,
      a_2 resourceStateProvider,
      a_2 historyServiceProvider,
      a_2 maxSnapshotsPerRequestProvider) {
    return new GetSnapshotsFromServerAction_Factory(dispatcherProvider, resourceStateProvider, historyServiceProvider, maxSnapshotsPerRequestProvider);
  }

  public static GetSnapshotsFromServerAction newInstance(DispatcherProvider dispatcherProvider,
      ResourceStateProvider resourceStateProvider,
      HistoryService historyService, int maxSnapshotsPerRequest) {
    return new GetSnapshotsFromServerAction(dispatcherProvider, resourceStateProvider, historyService, maxSnapshotsPerRequest);
  }

  @Override
  public GetSnapshotsFromServerAction get() {
    // The limit comes back as an object, is cast to Integer and is then auto-unboxed to the int
    // parameter, so a null value throws NullPointerException here. For example, a field that
    // yields Integer 50 reaches the constructor as int 50.
    return newInstance((DispatcherProvider) dispatcherProvider.get(), (ResourceStateProvider) resourceStateProvider.get(), (HistoryService) historyServiceProvider.get(), (Integer) maxSnapshotsPerRequestProvider.get());
  }
}
