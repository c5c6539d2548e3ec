/*
 * Assembles an InitializeLogging object from five dependencies: the Application, an AppSession, a
 * DispatcherProvider, and repositories for log sequences and log level overrides. The constructor
 * only stores the five providers, so nothing is resolved until get() runs. get() then asks each
 * provider for its value, casts it to the expected type and forwards all five to newInstance,
 * which calls the InitializeLogging constructor.
 */
package com.zensaro;

import android.app.Application;

import com.zensaro.logging.LogLevelOverrideRepository;
import com.zensaro.logging.LogSequenceRepository;
import com.zensaro.util.AppSession;
import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

public final class InitializeLogging_Factory implements b_2 {
  private final a_2 applicationProvider;

  private final a_2 appSessionProvider;

  private final a_2 dispatcherProvider;

  private final a_2 logSequenceRepositoryProvider;

  private final a_2 logLevelOverrideRepositoryProvider;

  /**
   * Parameter order must match the fields: swapping two providers still compiles but throws
   * ClassCastException in get().
   */
  public InitializeLogging_Factory(a_2 applicationProvider,
      a_2 appSessionProvider, a_2 dispatcherProvider,
      a_2 logSequenceRepositoryProvider,
      a_2 logLevelOverrideRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.appSessionProvider = appSessionProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.logSequenceRepositoryProvider = logSequenceRepositoryProvider;
    this.logLevelOverrideRepositoryProvider = logLevelOverrideRepositoryProvider;
  }

  @Override
  public InitializeLogging get() {
    // Each call creates a new InitializeLogging, and the providers are called left to right, so
    // the Application is resolved first.
    return newInstance((Application) applicationProvider.get(), (AppSession) appSessionProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (LogSequenceRepository) logSequenceRepositoryProvider.get(), (LogLevelOverrideRepository) logLevelOverrideRepositoryProvider.get());
  }

  public static InitializeLogging newInstance(Application application, AppSession appSession,
      DispatcherProvider dispatcherProvider, LogSequenceRepository logSequenceRepository,
      LogLevelOverrideRepository logLevelOverrideRepository) {
    return new InitializeLogging(application, appSession, dispatcherProvider, logSequenceRepository, logLevelOverrideRepository);
  }
}
