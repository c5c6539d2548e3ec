/*
 * Produces a SendAnalyticsUseCase from two held a_2 values. get() reads an m0_2 and an
 * SdkInitializationRepository from them and passes both to provideSendAnalyticsEvents. That method
 * builds the use case through DomainModule.Companion.sendAnalyticsEvents and passes it through
 * d_2.d before returning it.
 */
package com.zensaro.companion.di;

import com.zensaro.analytics.SendAnalyticsUseCase;
import com.zensaro.util.SdkInitializationRepository;

import mt.a_2;

import tw.m0_2;

import xq.b_2;
import xq.d_2;

public final class DomainModule_Companion_SendAnalyticsEventsFactory implements b_2<SendAnalyticsUseCase> {
  private final a_2<m0_2> scopeProvider;

  private final a_2<SdkInitializationRepository> repositoryProvider;

  public DomainModule_Companion_SendAnalyticsEventsFactory(a_2<m0_2> scopeProvider,
      a_2<SdkInitializationRepository> repositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SendAnalyticsUseCase get() {
    // Both values are read again on every get() call, in scope-then-repository order, before the
    // static method runs.
    return provideSendAnalyticsEvents(scopeProvider.get(), repositoryProvider.get());
  }

  public static SendAnalyticsUseCase provideSendAnalyticsEvents(m0_2 scope,
      SdkInitializationRepository repository) {
    // Whatever d_2.d returns is what callers of get() and of this method receive.
    return d_2.d(DomainModule.Companion.sendAnalyticsEvents(scope, repository));
  }
}
