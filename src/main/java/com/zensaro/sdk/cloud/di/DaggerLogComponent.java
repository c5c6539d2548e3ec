/*
 * Wires logging actions from eight supplied objects and exposes the scope, the upload mutex and a
 * WriteLogEventDataToUploadAction. The factory passes each argument to xq.d_2.b before building
 * the implementation. The implementation turns the supplied objects into providers with xq.c_2.a
 * and composes two actions. Clock, session, sequence repository and JSON feed
 * CreateLogEventDataAction. A module dispatcher, the upload mutex, a maximum file size and the
 * directory repository feed WriteTextToUploadAction. The getters then combine these for callers.
 */
package com.zensaro.sdk.cloud.di;

import android.app.Application;

import com.zensaro.logging.LogSequenceRepository;
import com.zensaro.sdk.cloud.logging.CreateLogEventDataAction;
import com.zensaro.sdk.cloud.logging.CreateLogEventDataAction_Factory;
import com.zensaro.sdk.cloud.logging.LogDirRepository;
import com.zensaro.sdk.cloud.logging.WriteLogEventDataToUploadAction;
import com.zensaro.sdk.cloud.logging.WriteTextToUploadAction;
import com.zensaro.sdk.cloud.logging.WriteTextToUploadAction_Factory;
import com.zensaro.util.AppSession;
import com.zensaro.util.DispatcherProvider;

import java.time.Clock;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerLogComponent {
  private DaggerLogComponent() {
  }

  public static LogComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements LogComponent.Factory {
    @Override
    public LogComponent create(Application application, AppSession appSession,
        LogSequenceRepository datastoreLogSequenceRepository, Clock systemClock,
        DispatcherProvider dispatcherProvider, mx.a_2 kotlinJson,
        ww.f_2 eventDataFlow, LogDirRepository logDirRepository) {
      xq.d_2.b(application);
      xq.d_2.b(appSession);
      xq.d_2.b(datastoreLogSequenceRepository);
      xq.d_2.b(systemClock);
      xq.d_2.b(dispatcherProvider);
      xq.d_2.b(kotlinJson);
      xq.d_2.b(eventDataFlow);
      xq.d_2.b(logDirRepository);
      return new LogComponentImpl(application, appSession, datastoreLogSequenceRepository, systemClock, dispatcherProvider, kotlinJson, eventDataFlow, logDirRepository);
    }
  }

  private static final class LogComponentImpl implements LogComponent {
    private final LogComponentImpl logComponentImpl = this;

    /**
     * The raw JSON object is kept beside jsonProvider because getWriteLogEventDataToUploadAction
     * passes it straight to the action's constructor rather than reading it through a provider.
     */
    private final mx.a_2 jsonParam;

    private mt.a_2 systemClockProvider;

    private mt.a_2 jsonProvider;

    private mt.a_2 createLogEventDataActionProvider;

    /**
     * This differs from dispatcherProviderProvider. It comes from LogModule's own dispatcher
     * factory and feeds only WriteTextToUploadAction. The other wraps the supplied
     * DispatcherProvider and feeds only the scope factory.
     */
    private mt.a_2 dispatcherProvider;

    private mt.a_2 logDirRepositoryProvider;

    private mt.a_2 writeTextToUploadActionProvider;

    private mt.a_2 appSessionProvider;

    private mt.a_2 datastoreLogSequenceRepositoryProvider;

    private mt.a_2 dispatcherProviderProvider;

    private mt.a_2 scopeProvider;

    /**
     * The same uploadMutexProvider instance is read by getMutex and passed into
     * WriteTextToUploadAction_Factory, so both uses go through one provider field.
     */
    private mt.a_2 uploadMutexProvider;

    private LogComponentImpl(Application applicationParamParam, AppSession appSessionParamParam,
        LogSequenceRepository datastoreLogSequenceRepositoryParamParam,
        Clock systemClockParamParam, DispatcherProvider dispatcherProviderParamParam,
        mx.a_2 jsonParamParam, ww.f_2 eventDataFlowParamParam,
        LogDirRepository logDirRepositoryParamParam) {
      this.jsonParam = jsonParamParam;
      initialize(applicationParamParam, appSessionParamParam, datastoreLogSequenceRepositoryParamParam, systemClockParamParam, dispatcherProviderParamParam, jsonParamParam, eventDataFlowParamParam, logDirRepositoryParamParam);

    }

    private void initialize(final Application applicationParamParam,
        final AppSession appSessionParamParam,
        final LogSequenceRepository datastoreLogSequenceRepositoryParamParam,
        final Clock systemClockParamParam, final DispatcherProvider dispatcherProviderParamParam,
        final mx.a_2 jsonParamParam,
        final ww.f_2 eventDataFlowParamParam,
        final LogDirRepository logDirRepositoryParamParam) {
      // Assignment order follows dependencies, because each factory receives provider fields, not
      // values. For example, dispatcherProviderProvider must be set before the scope factory, and
      // the clock, session, sequence and JSON providers before CreateLogEventDataAction_Factory.
      // Moving a line above the one it depends on would hand null into create.
      this.dispatcherProviderProvider = xq.c_2.a(dispatcherProviderParamParam);
      this.scopeProvider = xq.a_2.b(LogModule_Companion_ScopeFactory.create(dispatcherProviderProvider));
      this.uploadMutexProvider = xq.a_2.b(LogModule_Companion_UploadMutexFactory.create());
      this.systemClockProvider = xq.c_2.a(systemClockParamParam);
      this.appSessionProvider = xq.c_2.a(appSessionParamParam);
      this.datastoreLogSequenceRepositoryProvider = xq.c_2.a(datastoreLogSequenceRepositoryParamParam);
      this.jsonProvider = xq.c_2.a(jsonParamParam);
      this.createLogEventDataActionProvider = xq.a_2.b(CreateLogEventDataAction_Factory.create(systemClockProvider, appSessionProvider, datastoreLogSequenceRepositoryProvider, jsonProvider));
      this.dispatcherProvider = xq.a_2.b(LogModule_Companion_DispatcherFactory.create());
      this.logDirRepositoryProvider = xq.c_2.a(logDirRepositoryParamParam);
      // The maximum file size comes from a module factory created inline rather than stored in a
      // field, so nothing else in this component reads it.
      this.writeTextToUploadActionProvider = xq.a_2.b(WriteTextToUploadAction_Factory.create(dispatcherProvider, uploadMutexProvider, LogModule_Companion_MaxFileSizeBytesFactory.create(), logDirRepositoryProvider));
    }

    @Override
    public ex.a_2 getMutex() {
      return (ex.a_2) uploadMutexProvider.get();
    }

    @Override
    public tw.m0_2 scope() {
      return (tw.m0_2) scopeProvider.get();
    }

    /**
     * Each call constructs a new action. Its scope and both inner actions come from the same
     * provider fields on every call, and the JSON value is the object stored at construction.
     */
    @Override
    public WriteLogEventDataToUploadAction getWriteLogEventDataToUploadAction() {
      return new WriteLogEventDataToUploadAction((tw.m0_2) scopeProvider.get(), jsonParam, (CreateLogEventDataAction) createLogEventDataActionProvider.get(), (WriteTextToUploadAction) writeTextToUploadActionProvider.get());
    }
  }
}
