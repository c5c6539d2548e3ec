/*
 * Builds a small object graph from an Application and exposes a WorkManager from it. The factory
 * first passes the Application to xq.d_2.b, then hands it to the implementation. The
 * implementation's constructor wires the providers once: the Application provider feeds the
 * module's WorkManager factory, and getWorkManager casts what that wrapped provider returns.
 */
package com.zensaro.sdk.cloud.di;

import android.app.Application;

import androidx.work.WorkManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  public static AppComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Application application) {
      xq.d_2.b(application);
      return new AppComponentImpl(application);
    }
  }

  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    private mt.a_2 applicationProvider;

    private mt.a_2 workManagerProvider;

    private AppComponentImpl(Application applicationParam) {
      initialize(applicationParam);

    }

    private void initialize(Application applicationParam) {

      this.applicationProvider = xq.c_2.a(applicationParam);
      // The WorkManager factory receives the applicationProvider field itself, so that field must
      // be assigned first; otherwise create would get null.
      this.workManagerProvider = xq.a_2.b(AppModule_Companion_WorkManagerFactory.create(applicationProvider));
    }

    @Override
    public WorkManager getWorkManager() {
      return (WorkManager) workManagerProvider.get();
    }
  }
}
