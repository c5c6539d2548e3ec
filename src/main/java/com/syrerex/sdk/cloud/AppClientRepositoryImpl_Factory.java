/*
 * Supplies AppClientRepositoryImpl objects, which take no constructor arguments. get() builds a
 * new one on each call via newInstance.
 */
package com.syrerex.sdk.cloud;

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
public final class AppClientRepositoryImpl_Factory implements Factory {
  @Override
  public AppClientRepositoryImpl get() {
    return newInstance();
  }

  // Calls the no-argument constructor directly, so it works without any factory instance.
  public static AppClientRepositoryImpl newInstance() {
    return new AppClientRepositoryImpl();
  }

  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final AppClientRepositoryImpl_Factory INSTANCE = new AppClientRepositoryImpl_Factory();
  }
}
