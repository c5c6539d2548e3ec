/*
 * Dagger factory supplying ApolloClientProvider from the module companion; get calls
 * provideApolloClientProvider each time and throws through checkNotNullFromProvides on a null
 * result.
 */
package com.zensaro.directus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApolloClientProviderModule_Companion_ApolloClientProviderFactory implements Factory<ApolloClientProvider> {
  @Override
  public ApolloClientProvider get() {
    return apolloClientProvider();
  }

  public static ApolloClientProvider apolloClientProvider() {
    return Preconditions.checkNotNullFromProvides(ApolloClientProviderModule.Companion.provideApolloClientProvider());
  }

  /**
   * One shared factory instance, created when InstanceHolder is first loaded.
   */
  private static final class InstanceHolder {
    private static final ApolloClientProviderModule_Companion_ApolloClientProviderFactory INSTANCE = new ApolloClientProviderModule_Companion_ApolloClientProviderFactory();
  }
}
