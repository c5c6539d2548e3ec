/*
 * Supplies an ApolloClientProvider by reading it from the module companion's getProvider. It takes
 * no dependencies, and get simply delegates to the static method.
 */
package com.syrerex.directus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApolloClientProviderModule_Companion_ApolloClientProviderFactory implements Factory<ApolloClientProvider> {
  @Override
  public ApolloClientProvider get() {
    return provideApolloClientProvider();
  }

  public static ApolloClientProvider provideApolloClientProvider() {
    // Preconditions.checkNotNullFromProvides throws if the companion returns null, so get never
    // hands out null.
    return Preconditions.checkNotNullFromProvides(ApolloClientProviderModule.Companion.getProvider());
  }

  private static final class InstanceHolder {
    static final ApolloClientProviderModule_Companion_ApolloClientProviderFactory INSTANCE = new ApolloClientProviderModule_Companion_ApolloClientProviderFactory();
  }
}
