package com.syrerex.bugreport;

import rz.c_2;
import rz.g_2;

/**
 * Builds StartInstabugReportUseCase from an InstabugConfig.
 */
@SuppressWarnings("KotlinInternal")
public final class StartInstabugReportUseCase_Factory implements c_2<StartInstabugReportUseCase> {
  private final g_2<InstabugConfig> configProvider;

  private StartInstabugReportUseCase_Factory(g_2<InstabugConfig> configProvider) {
    this.configProvider = configProvider;
  }

  /**
   * Reads the config provider on every call rather than once at construction.
   */
  @Override
  public StartInstabugReportUseCase get() {
    return newInstance(configProvider.get());
  }

  public static StartInstabugReportUseCase newInstance(InstabugConfig config) {
    return new StartInstabugReportUseCase(config);
  }
}
