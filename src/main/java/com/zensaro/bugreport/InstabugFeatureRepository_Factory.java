/*
 * Creates InstabugFeatureRepository from an InstabugConfig. The stored provider is resolved and
 * cast on every get() call, and newInstance passes the config to the repository constructor.
 */
package com.zensaro.bugreport;

import mt.a_2;

import xq.b_2;

public final class InstabugFeatureRepository_Factory implements b_2 {
  private final a_2 instabugConfigProvider;

  public InstabugFeatureRepository_Factory(a_2 instabugConfigProvider) {
    this.instabugConfigProvider = instabugConfigProvider;
  }

  @Override
  public InstabugFeatureRepository get() {
    return newInstance((InstabugConfig) instabugConfigProvider.get());
  }

  public static InstabugFeatureRepository newInstance(InstabugConfig instabugConfig) {
    return new InstabugFeatureRepository(instabugConfig);
  }
}
