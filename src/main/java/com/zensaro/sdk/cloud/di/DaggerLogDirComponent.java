/*
 * Builds a LogDirRepository from an Application. The Application provider feeds two module
 * factories, one for a base working directory and one for a base upload directory. Those two,
 * together with a module-supplied scope, go to LogDirRepositoryImpl_Factory. getLogDirRepository
 * casts the result of that wrapped repository provider.
 */
package com.zensaro.sdk.cloud.di;

import android.app.Application;

import com.zensaro.sdk.cloud.logging.LogDirRepository;
import com.zensaro.sdk.cloud.logging.LogDirRepositoryImpl_Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerLogDirComponent {
  private DaggerLogDirComponent() {
  }

  public static LogDirComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements LogDirComponent.Factory {
    @Override
    public LogDirComponent create(Application application) {
      xq.d_2.b(application);
      return new LogDirComponentImpl(application);
    }
  }

  private static final class LogDirComponentImpl implements LogDirComponent {
    private final LogDirComponentImpl logDirComponentImpl = this;

    private mt.a_2 applicationProvider;

    private mt.a_2 baseWorkingDirProvider;

    private mt.a_2 baseUploadDirProvider;

    private mt.a_2 scopeProvider;

    private mt.a_2 logDirRepositoryProvider;

    private LogDirComponentImpl(Application applicationParamParam) {
      initialize(applicationParamParam);

    }

    /**
     * The directory and scope providers must be assigned before the repository factory is created,
     * since that factory receives the provider fields themselves and an unassigned field would
     * still be null.
     */
    private void initialize(final Application applicationParamParam) {
      this.applicationProvider = xq.c_2.a(applicationParamParam);
      this.baseWorkingDirProvider = xq.a_2.b(LogDirModule_Companion_BaseWorkingDirFactory.create(applicationProvider));
      this.baseUploadDirProvider = xq.a_2.b(LogDirModule_Companion_BaseUploadDirFactory.create(applicationProvider));
      // This scope comes from LogDirModule with no inputs, unlike the scope in LogComponent, which
      // is built from the supplied DispatcherProvider.
      this.scopeProvider = xq.a_2.b(LogDirModule_Companion_ScopeFactory.create());
      this.logDirRepositoryProvider = xq.a_2.b(LogDirRepositoryImpl_Factory.create(scopeProvider, baseWorkingDirProvider, baseUploadDirProvider));
    }

    @Override
    public LogDirRepository getLogDirRepository() {
      return (LogDirRepository) logDirRepositoryProvider.get();
    }
  }
}
