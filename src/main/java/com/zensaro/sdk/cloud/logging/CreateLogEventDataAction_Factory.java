/*
 * Assembles a CreateLogEventDataAction from a clock, an AppSession, a LogSequenceRepository and an
 * a_2 value. get() resolves all four providers on each call, in field order, and passes them to
 * newInstance, which constructs a new action. create() is a static alias for the constructor.
 */
package com.zensaro.sdk.cloud.logging;

import com.zensaro.logging.LogSequenceRepository;
import com.zensaro.util.AppSession;

import java.time.Clock;

import javax.inject.Provider;

import mx.a_2;

import dagger.internal.Factory;

public final class CreateLogEventDataAction_Factory implements Factory<CreateLogEventDataAction> {
  private final Provider<Clock> clockProvider;

  private final Provider<AppSession> sessionProvider;

  private final Provider<LogSequenceRepository> sequenceRepositoryProvider;

  /**
   * Holds the provider for a_2; the same mx.a_2 type also feeds WriteLogEventDataToUploadAction
   * and LogUploader.
   */
  private final Provider<a_2> jsonFormatterProvider;

  public CreateLogEventDataAction_Factory(Provider<Clock> clockProvider,
      Provider<AppSession> sessionProvider,
      Provider<LogSequenceRepository> sequenceRepositoryProvider,
      Provider<a_2> jsonFormatterProvider) {
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.sequenceRepositoryProvider = sequenceRepositoryProvider;
    this.jsonFormatterProvider = jsonFormatterProvider;
  }

  @Override
  public CreateLogEventDataAction get() {
    return newInstance(clockProvider.get(), sessionProvider.get(), sequenceRepositoryProvider.get(), jsonFormatterProvider.get());
  }

  public static CreateLogEventDataAction_Factory create(Provider<Clock> clockProvider,
      Provider<AppSession> sessionProvider,
      Provider<LogSequenceRepository> sequenceRepositoryProvider,
      Provider<a_2> jsonFormatterProvider) {
    return new CreateLogEventDataAction_Factory(clockProvider, sessionProvider, sequenceRepositoryProvider, jsonFormatterProvider);
  }

  public static CreateLogEventDataAction newInstance(Clock clock, AppSession session,
      LogSequenceRepository sequenceRepository, a_2 jsonFormatter) {
    return new CreateLogEventDataAction(clock, session, sequenceRepository, jsonFormatter);
  }
}
