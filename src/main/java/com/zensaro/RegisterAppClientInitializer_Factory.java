/*
 * Creates RegisterAppClientInitializer from an SDK initialization repository, a resource state
 * provider and a scoped provider. get() resolves the first two with get() and casts them. The
 * scoped provider is not resolved; it is passed to xq.a_2.a, and the oq.a_2 result goes to
 * newInstance together with the other two values.
 */
package com.zensaro;

import com.zensaro.connectivity.ResourceStateProvider;
import com.zensaro.util.SdkInitializationRepository;

import mt.a_2;

import xq.b_2;

public final class RegisterAppClientInitializer_Factory implements b_2 {
  private final a_2 sdkInitializationRepositoryProvider;

  private final a_2 resourceStateProvider;

  /**
   * Kept as a provider rather than a value, because get() converts it instead of calling get() on
   * it.
   */
  private final a_2 scopedProvider;

  public RegisterAppClientInitializer_Factory(
      a_2 sdkInitializationRepositoryProvider,
      a_2 resourceStateProvider, a_2 scopedProvider) {
    this.sdkInitializationRepositoryProvider = sdkInitializationRepositoryProvider;
    this.resourceStateProvider = resourceStateProvider;
    this.scopedProvider = scopedProvider;
  }

  @Override
  public RegisterAppClientInitializer get() {
    return newInstance((SdkInitializationRepository) sdkInitializationRepositoryProvider.get(), (ResourceStateProvider) resourceStateProvider.get(), xq.a_2.a(scopedProvider));
  }

  public static RegisterAppClientInitializer newInstance(
      SdkInitializationRepository sdkInitializationRepository,
      ResourceStateProvider resourceStateProvider, oq.a_2 scopedProvider) {
    return new RegisterAppClientInitializer(sdkInitializationRepository, resourceStateProvider, scopedProvider);
  }
}
