/*
 * Builds SaveCsvFileUseCase objects for the b_2 contract, and each get() returns a new instance
 * because the use case takes no constructor arguments.
 */
package com.zensaro.companion.appliance.chart;

import xq.b_2;

public final class SaveCsvFileUseCase_Factory implements b_2<SaveCsvFileUseCase> {
  @Override
  public SaveCsvFileUseCase get() {
    return newInstance();
  }

  public static SaveCsvFileUseCase newInstance() {
    return new SaveCsvFileUseCase();
  }

  private static final class InstanceHolder {
    private static final SaveCsvFileUseCase_Factory INSTANCE = new SaveCsvFileUseCase_Factory();
  }
}
