/*
 * Supplies QueryOtaAvailableAction objects through Dagger's Factory interface, where get() defers
 * to newInstance() and its no-argument constructor, so every call returns a new action.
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
public final class QueryOtaAvailableAction_Factory implements Factory<QueryOtaAvailableAction> {
  @Override
  public QueryOtaAvailableAction get() {
    return newInstance();
  }

  public static QueryOtaAvailableAction newInstance() {
    return new QueryOtaAvailableAction();
  }

  // Single shared factory, built lazily by the JVM when this holder class is first initialized.
  private static final class InstanceHolder {
    static final QueryOtaAvailableAction_Factory INSTANCE = new QueryOtaAvailableAction_Factory();
  }
}
