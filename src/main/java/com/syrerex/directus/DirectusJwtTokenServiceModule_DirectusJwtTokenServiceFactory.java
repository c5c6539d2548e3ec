package com.syrerex.directus;

import com.syrerex.config.SdkConfigResolver;

import j70.c0_2;

import rz.c_2;
import rz.f_2;
import rz.g_2;

public final class DirectusJwtTokenServiceModule_DirectusJwtTokenServiceFactory implements c_2<DirectusJwtTokenService> {
  /**
   * The module is a fixed instance set at construction, not a provider, so every get() calls the
   * same module object.
   */
  private final DirectusJwtTokenServiceModule module;

  private final g_2<SdkConfigResolver> sdkConfigResolverProvider;

  private final g_2<c0_2> dependencyProvider;

  private DirectusJwtTokenServiceModule_DirectusJwtTokenServiceFactory(
      DirectusJwtTokenServiceModule module, g_2<SdkConfigResolver> sdkConfigResolverProvider,
      g_2<c0_2> dependencyProvider) {
    this.module = module;
    this.sdkConfigResolverProvider = sdkConfigResolverProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public DirectusJwtTokenService get() {
    return directusJwtTokenService(module, sdkConfigResolverProvider.get(), dependencyProvider.get());
  }

  /**
   * The module's own method builds the service, and the result goes through f_2.d before it is
   * returned.
   */
  public static DirectusJwtTokenService directusJwtTokenService(
      DirectusJwtTokenServiceModule instance, SdkConfigResolver sdkConfigResolver,
      c0_2 dependency) {
    return f_2.d(instance.directusJwtTokenService(sdkConfigResolver, dependency));
  }
}
