/*
 * Builds StartInstabugReportUseCase objects from an InstabugConfig that a stored Provider
 * supplies, with get() querying it on every call and passing the value to newInstance().
 */
package com.syrerex.bugreport;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("KotlinInternal")
public final class StartInstabugReportUseCase_Factory implements Factory<StartInstabugReportUseCase> {
  /**
   * Asked for a config on each get(), not cached here.
   */
  private final Provider<InstabugConfig> configProvider;

  private StartInstabugReportUseCase_Factory(Provider<InstabugConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public StartInstabugReportUseCase get() {
    return newInstance(configProvider.get());
  }

  public static StartInstabugReportUseCase newInstance(InstabugConfig config) {
    return new StartInstabugReportUseCase(config);
  }
}
