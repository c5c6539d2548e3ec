/*
 * Writes dispatcher, logging and initializer-set dependencies straight into an App's fields
 * through three static methods. The constructor only keeps the three providers. Each inject method
 * takes the value directly and overwrites its field.
 */
package com.zensaro.companion.app;

import com.zensaro.InitializeLogging;
import com.zensaro.util.DispatcherProvider;

import inject.DependencyProvider;

import java.util.Set;

public final class App_MembersInjector {
  private final DependencyProvider dispatcherProviderProvider;

  private final DependencyProvider initializeLoggingProvider;

  private final DependencyProvider applicationInitializersProvider;

  public App_MembersInjector(DependencyProvider dispatcherProviderProvider,
      DependencyProvider initializeLoggingProvider,
      DependencyProvider applicationInitializersProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.initializeLoggingProvider = initializeLoggingProvider;
    this.applicationInitializersProvider = applicationInitializersProvider;
  }

  public static void injectDispatcherProvider(App instance,
      DispatcherProvider dispatcherProvider) {
    // Assigns the field directly, so App's field must be visible from this package. A null
    // argument is stored as is, and a second call replaces the earlier value.
    instance.dispatcherProvider = dispatcherProvider;
  }

  public static void injectInitializeLogging(App instance,
      InitializeLogging initializeLogging) {
    instance.initializeLogging = initializeLogging;
  }

  public static void injectApplicationInitializers(App instance,
      Set applicationInitializers) {
    // The Set is raw, so its element type is not checked here.
    instance.applicationInitializers = applicationInitializers;
  }
}
