/*
 * Supplies StartOtaAction objects through Dagger's Factory interface, where get() defers to
 * newInstance(), which calls the no-argument constructor each time.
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
public final class StartOtaAction_Factory implements Factory<StartOtaAction> {
  @Override
  public StartOtaAction get() {
    return newInstance();
  }

  public static StartOtaAction newInstance() {
    return new StartOtaAction();
  }

  // Single shared factory, created when this holder class is first initialized.
  private static final class InstanceHolder {
    static final StartOtaAction_Factory INSTANCE = new StartOtaAction_Factory();
  }
}
