/*
 * Creates StartInstabugReportUseCase from an InstabugConfig. Each get() resolves the stored
 * provider and casts it, and newInstance constructs a fresh use case with that config.
 */
package com.zensaro.bugreport;

import mt.a_2;

import xq.b_2;

public final class StartInstabugReportUseCase_Factory implements b_2 {
  private final a_2 instabugConfigProvider;

  public StartInstabugReportUseCase_Factory(a_2 instabugConfigProvider) {
    this.instabugConfigProvider = instabugConfigProvider;
  }

  @Override
  public StartInstabugReportUseCase get() {
    return newInstance((InstabugConfig) instabugConfigProvider.get());
  }

  public static StartInstabugReportUseCase newInstance(InstabugConfig instabugConfig) {
    return new StartInstabugReportUseCase(instabugConfig);
  }
}
