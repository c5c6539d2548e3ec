/*
 * Supplies GetOtaStatusUseCase objects through Dagger's Factory interface, with get() handing off
 * to the static newInstance() and its no-argument constructor.
 */
package com.syrerex.appliance.ota;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class GetOtaStatusUseCase_Factory implements Factory<GetOtaStatusUseCase> {
  @Override
  public GetOtaStatusUseCase get() {
    return newInstance();
  }

  public static GetOtaStatusUseCase newInstance() {
    return new GetOtaStatusUseCase();
  }

  // Keeps a single shared factory, which the JVM creates only when this holder class is first
  // initialized.
  private static final class InstanceHolder {
    static final GetOtaStatusUseCase_Factory INSTANCE = new GetOtaStatusUseCase_Factory();
  }
}
