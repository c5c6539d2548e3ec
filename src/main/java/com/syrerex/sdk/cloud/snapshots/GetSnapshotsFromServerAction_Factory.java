/*
 * Builds GetSnapshotsFromServerAction objects for Dagger from five dependencies: a coroutine
 * scope, a dispatcher source, a resource state source, the HistoryService and a maximum snapshot
 * count per request. create() keeps the five providers, get() resolves them, and newInstance()
 * calls the action's constructor. The count arrives through a Provider<Integer>, which a
 * Factory<Integer> such as the module's max-snapshots factory can fill, and it is unboxed to int
 * when passed to newInstance().
 */
package com.syrerex.sdk.cloud.snapshots;

import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.sdk.cloud.rest.HistoryService;
import com.syrerex.util.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetSnapshotsFromServerAction_Factory implements Factory<GetSnapshotsFromServerAction> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<ResourceStateProvider> resourceStateProvider;

  private final Provider<HistoryService> historyServiceProvider;

  /**
   * This value is boxed because providers hold objects. If the provider ever yields null, the
   * unboxing in get() throws NullPointerException before the action is built.
   */
  private final Provider<Integer> maxSnapshotsPerRequestProvider;

  private GetSnapshotsFromServerAction_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<ResourceStateProvider> resourceStateProvider,
      Provider<HistoryService> historyServiceProvider,
      Provider<Integer> maxSnapshotsPerRequestProvider) {
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.resourceStateProvider = resourceStateProvider;
    this.historyServiceProvider = historyServiceProvider;
    this.maxSnapshotsPerRequestProvider = maxSnapshotsPerRequestProvider;
  }

  @Override
  public GetSnapshotsFromServerAction get() {
    return newInstance(scopeProvider.get(), dispatcherProvider.get(), resourceStateProvider.get(), historyServiceProvider.get(), maxSnapshotsPerRequestProvider.get());
  }

  public static GetSnapshotsFromServerAction_Factory create(
      Provider<CoroutineScope> scopeProvider, Provider<DispatcherProvider> dispatcherProvider,
      Provider<ResourceStateProvider> resourceStateProvider,
      Provider<HistoryService> historyServiceProvider,
      Provider<Integer> maxSnapshotsPerRequestProvider) {
    return new GetSnapshotsFromServerAction_Factory(scopeProvider, dispatcherProvider, resourceStateProvider, historyServiceProvider, maxSnapshotsPerRequestProvider);
  }

  /**
   * Takes a primitive int, so callers that bypass the providers pass the limit directly and have
   * no null case to handle. The argument order matches the constructor.
   */
  public static GetSnapshotsFromServerAction newInstance(CoroutineScope scope,
      DispatcherProvider dispatcherProvider, ResourceStateProvider resourceStateProvider,
      HistoryService historyService, int maxSnapshotsPerRequest) {
    return new GetSnapshotsFromServerAction(scope, dispatcherProvider, resourceStateProvider, historyService, maxSnapshotsPerRequest);
  }
}
