/*
 * Assembles a WriteLogEventDataToUploadAction from an m0_2 value, an a_2 value, a
 * CreateLogEventDataAction and a WriteTextToUploadAction. get() resolves the four providers on
 * each call and passes them to newInstance, which constructs a new action.
 */
package com.zensaro.sdk.cloud.logging;

import javax.inject.Provider;

import mx.a_2;

import tw.m0_2;

import dagger.internal.Factory;

public final class WriteLogEventDataToUploadAction_Factory implements Factory<WriteLogEventDataToUploadAction> {
  private final Provider<m0_2> loggerScopeProvider;

  private final Provider<a_2> jsonFormatterProvider;

  /**
   * If this provider is backed by CreateLogEventDataAction_Factory, every get() here also builds a
   * new CreateLogEventDataAction and queries that factory's four providers.
   */
  private final Provider<CreateLogEventDataAction> createLogEventDataProvider;

  private final Provider<WriteTextToUploadAction> writeTextToUploadProvider;

  public WriteLogEventDataToUploadAction_Factory(Provider<m0_2> loggerScopeProvider,
      Provider<a_2> jsonFormatterProvider,
      Provider<CreateLogEventDataAction> createLogEventDataProvider,
      Provider<WriteTextToUploadAction> writeTextToUploadProvider) {
    this.loggerScopeProvider = loggerScopeProvider;
    this.jsonFormatterProvider = jsonFormatterProvider;
    this.createLogEventDataProvider = createLogEventDataProvider;
    this.writeTextToUploadProvider = writeTextToUploadProvider;
  }

  @Override
  public WriteLogEventDataToUploadAction get() {
    return newInstance(loggerScopeProvider.get(), jsonFormatterProvider.get(), createLogEventDataProvider.get(), writeTextToUploadProvider.get());
  }

  /**
   * There is no create() counterpart, so code wiring this factory calls the constructor directly.
   */
  public static WriteLogEventDataToUploadAction newInstance(m0_2 loggerScope,
      a_2 jsonFormatter, CreateLogEventDataAction createLogEventData,
      WriteTextToUploadAction writeTextToUpload) {
    return new WriteLogEventDataToUploadAction(loggerScope, jsonFormatter, createLogEventData, writeTextToUpload);
  }
}
