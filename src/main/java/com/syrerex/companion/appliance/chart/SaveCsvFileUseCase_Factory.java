/*
 * Builds SaveCsvFileUseCase, which takes no dependencies. get() and newInstance both call the
 * no-argument constructor, so each call yields a new object.
 */
package com.syrerex.companion.appliance.chart;

import dagger.internal.Factory;

public final class SaveCsvFileUseCase_Factory implements Factory<SaveCsvFileUseCase> {
  @Override
  public SaveCsvFileUseCase get() {
    return newInstance();
  }

  public static SaveCsvFileUseCase newInstance() {
    return new SaveCsvFileUseCase();
  }

  /**
   * The JVM loads this holder only on first access, so the shared factory instance is created
   * lazily.
   */
  private static final class InstanceHolder {
    static final SaveCsvFileUseCase_Factory INSTANCE = new SaveCsvFileUseCase_Factory();
  }
}
