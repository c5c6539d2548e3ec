/*
 * Supplies a WorkManager built from the Application held by an injected provider, and leaves its
 * construction to the AppModule companion.
 */
package com.zensaro.sdk.cloud.di;

import android.app.Application;

import androidx.work.WorkManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_Companion_WorkManagerFactory implements xq.b_2 {
  private final mt.a_2 applicationProvider;

  public AppModule_Companion_WorkManagerFactory(mt.a_2 applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WorkManager get() {
    // The provider field is untyped, so the cast to Application fails at runtime if the provider
    // holds anything else.
    return provideWorkManager((Application) applicationProvider.get());
  }

  public static AppModule_Companion_WorkManagerFactory create(mt.a_2 applicationProvider) {
    return new AppModule_Companion_WorkManagerFactory(applicationProvider);
  }

  public static WorkManager provideWorkManager(Application application) {
    return (WorkManager) xq.d_2.d(AppModule.Companion.provideWorkManager(application));
  }
}
