/*
 * Builds InitializeShakeGesture objects for Dagger. On each get() it reads an Application, a
 * DispatcherProvider and a StartInstabugReportUseCase from three untyped providers, then hands
 * them to newInstance, which calls the constructor.
 */
package com.zensaro.companion.app.bugreport;

import android.app.Application;

import dagger.internal.Factory;

import com.syrerex.bugreport.StartInstabugReportUseCase;
import com.syrerex.util.DispatcherProvider;

import javax.inject.Provider;

public final class InitializeShakeGesture_Factory implements Factory {
  /**
   * The providers are raw, so each value is cast to its expected type in get().
   */
  private final Provider applicationProvider;

  private final Provider dispatcherProviderProvider;

  private final Provider startBugReportUseCaseProvider;

  /**
   * All three parameters share the Provider type, so swapping two compiles. It then
   * throws ClassCastException on the first get().
   */
  public InitializeShakeGesture_Factory(Provider applicationProvider,
      Provider dispatcherProviderProvider,
      Provider startBugReportUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.startBugReportUseCaseProvider = startBugReportUseCaseProvider;
  }

  /**
   * Builds directly from ready values without providers and keeps no instance, so every call
   * returns a new object.
   */
  public static InitializeShakeGesture newInstance(Application application,
      DispatcherProvider dispatcherProvider,
      StartInstabugReportUseCase startBugReportUseCase) {
    return new InitializeShakeGesture(application, dispatcherProvider, startBugReportUseCase);
  }

  @Override
  public InitializeShakeGesture get() {
    // Each call queries all three providers again and builds a fresh InitializeShakeGesture.
    return newInstance((Application) applicationProvider.get(), (DispatcherProvider) dispatcherProviderProvider.get(), (StartInstabugReportUseCase) startBugReportUseCaseProvider.get());
  }
}
