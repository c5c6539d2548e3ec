/*
 * Builds InstabugFeatureRepository objects from an InstabugConfig that a stored Provider supplies,
 * which get() queries on each call before handing the value to newInstance().
 */
package com.syrerex.bugreport;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("KotlinInternal")
public final class InstabugFeatureRepository_Factory implements Factory<InstabugFeatureRepository> {
  /**
   * Queried again for every repository built, not only once at construction.
   */
  private final Provider<InstabugConfig> configProvider;

  private InstabugFeatureRepository_Factory(Provider<InstabugConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public InstabugFeatureRepository get() {
    return newInstance(configProvider.get());
  }

  public static InstabugFeatureRepository newInstance(InstabugConfig config) {
    return new InstabugFeatureRepository(config);
  }
}
