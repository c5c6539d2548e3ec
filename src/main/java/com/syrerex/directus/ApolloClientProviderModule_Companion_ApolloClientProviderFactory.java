package com.syrerex.directus;

import rz.c_2;
import rz.f_2;

/**
 * Builds the provider from the module's companion alone, so this factory holds no state and takes
 * no inputs.
 */
public final class ApolloClientProviderModule_Companion_ApolloClientProviderFactory implements c_2<ApolloClientProvider> {
  @Override
  public ApolloClientProvider get() {
    return provideApolloClientProvider();
  }

  public static ApolloClientProvider provideApolloClientProvider() {
    return f_2.d(ApolloClientProviderModule.Companion.getProvider());
  }

  private static final class InstanceHolder {
    static final ApolloClientProviderModule_Companion_ApolloClientProviderFactory INSTANCE = new ApolloClientProviderModule_Companion_ApolloClientProviderFactory();
  }
}
