/*
 * Writes App's injected fields, where each static method puts one given value straight into one
 * field of the App instance. The constructor stores four providers matching those fields, but the
 * static methods take values that are already resolved and never read the providers.
 */
package com.syrerex.companion.app;

import com.syrerex.InitializeLogging;
import com.syrerex.config.FeatureFlagStorage;
import com.syrerex.util.DispatcherProvider;

import java.util.Set;

import dagger.internal.Provider;

public final class App_MembersInjector {
  private final Provider dispatcherProviderSource;

  private final Provider featureFlagStorageSource;

  private final Provider initializeLoggingSource;

  private final Provider setSource;

  private App_MembersInjector(Provider dispatcherProviderSource,
      Provider featureFlagStorageSource,
      Provider initializeLoggingSource,
      Provider setSource) {
    this.dispatcherProviderSource = dispatcherProviderSource;
    this.featureFlagStorageSource = featureFlagStorageSource;
    this.initializeLoggingSource = initializeLoggingSource;
    this.setSource = setSource;
  }

  public static void injectDispatcherProvider(App instance,
      DispatcherProvider dispatcherProvider) {
    instance.dispatcherProvider = dispatcherProvider;
  }

  public static void injectFeatureFlagStorage(App instance,
      FeatureFlagStorage featureFlagStorage) {
    instance.featureFlagStorage = featureFlagStorage;
  }

  public static void injectInitializeLogging(App instance,
      InitializeLogging initializeLogging) {
    instance.initializeLogging = initializeLogging;
  }

  /**
   * Assigns the raw Set directly, so the element type is not checked here and a null set is stored
   * as null.
   */
  public static void injectApplicationInitializers(App instance, Set set) {
    instance.initializers = set;
  }
}
