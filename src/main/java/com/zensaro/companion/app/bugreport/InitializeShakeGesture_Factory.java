/*
 * Builds InitializeShakeGesture from three providers: the Application, a DispatcherProvider and
 * StartBugReportUseCase. get() resolves them in that order and passes them to newInstance, giving
 * a new instance per call. This class is one of the three values resolved for provideInitializers
 * in MainModule_Companion_ApplicationInitializersFactory.
 */
package com.zensaro.companion.app.bugreport;

import android.app.Application;

import binding.Factory;

import com.zensaro.bugreport.StartBugReportUseCase;
import com.zensaro.util.DispatcherProvider;

import inject.DependencyProvider;

public final class InitializeShakeGesture_Factory implements Factory {
  private final DependencyProvider applicationProvider;

  private final DependencyProvider dispatcherProviderProvider;

  private final DependencyProvider startBugReportUseCaseProvider;

  /**
   * Only stores the providers, so no dependency is created until get() is called.
   */
  public InitializeShakeGesture_Factory(DependencyProvider applicationProvider,
      DependencyProvider dispatcherProviderProvider,
      DependencyProvider startBugReportUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.startBugReportUseCaseProvider = startBugReportUseCaseProvider;
  }

  public static InitializeShakeGesture newInstance(Application application,
      DispatcherProvider dispatcherProvider,
      StartBugReportUseCase startBugReportUseCase) {
    return new InitializeShakeGesture(application, dispatcherProvider, startBugReportUseCase);
  }

  @Override
  public InitializeShakeGesture get() {
    // A provider returning the wrong type fails at its cast, and the providers after it are then
    // not queried.
    return newInstance((Application) applicationProvider.get(), (DispatcherProvider) dispatcherProviderProvider.get(), (StartBugReportUseCase) startBugReportUseCaseProvider.get());
  }
}
