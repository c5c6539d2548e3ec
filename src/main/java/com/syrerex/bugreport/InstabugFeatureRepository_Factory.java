package com.syrerex.bugreport;

import rz.c_2;
import rz.g_2;

/**
 * Builds InstabugFeatureRepository from an InstabugConfig.
 */
@SuppressWarnings("KotlinInternal")
public final class InstabugFeatureRepository_Factory implements c_2<InstabugFeatureRepository> {
  private final g_2<InstabugConfig> configProvider;

  private InstabugFeatureRepository_Factory(g_2<InstabugConfig> configProvider) {
    this.configProvider = configProvider;
  }

  /**
   * The config provider is asked once per call, so repositories built later see its current
   * result.
   */
  @Override
  public InstabugFeatureRepository get() {
    return newInstance(configProvider.get());
  }

  public static InstabugFeatureRepository newInstance(InstabugConfig config) {
    return new InstabugFeatureRepository(config);
  }
}
