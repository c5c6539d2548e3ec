/*
 * Builds a WeberIdRepository from six dependencies, either directly through the static newInstance
 * or through get, which pulls one value from each held provider. The providers are stored
 * unchanged at construction and are asked again on every get call, so each call yields a new
 * repository built from whatever the providers return at that moment.
 */
package com.syrerex.weberid;

import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.util.DispatcherProvider;
import com.syrerex.weberid.rest.WeberApiService;

import kotlinx.serialization.json.Json;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WeberIdRepository_Factory implements Factory {
  private final Provider weberApiService;

  private final Provider dispatcherProvider;

  private final Provider tokenManager;

  private final Provider weberIdEnvironmentRepository;

  private final Provider featureSwitchRepository;

  private final Provider json;

  /**
   * Takes the providers in the same order newInstance takes its arguments, so swapping two of
   * different types only shows up later as a ClassCastException inside get.
   */
  private WeberIdRepository_Factory(Provider weberApiService, Provider dispatcherProvider,
      Provider tokenManager, Provider weberIdEnvironmentRepository,
      Provider featureSwitchRepository, Provider json) {
    this.weberApiService = weberApiService;
    this.dispatcherProvider = dispatcherProvider;
    this.tokenManager = tokenManager;
    this.weberIdEnvironmentRepository = weberIdEnvironmentRepository;
    this.featureSwitchRepository = featureSwitchRepository;
    this.json = json;
  }

  /**
   * Hands its arguments to the repository constructor in the same order, with no null checks of
   * its own.
   */
  public static WeberIdRepository newInstance(WeberApiService weberApiService,
      DispatcherProvider dispatcherProvider, TokenManager tokenManager,
      WeberIdEnvironmentRepository weberIdEnvironmentRepository,
      FeatureSwitchRepository featureSwitchRepository, Json json) {
    return new WeberIdRepository(weberApiService, dispatcherProvider, tokenManager, weberIdEnvironmentRepository, featureSwitchRepository, json);
  }

  @Override
  public WeberIdRepository get() {
    // Resolution follows constructor order, with json last. If an earlier provider throws,
    // the later ones are never asked. The casts are the only type check on the raw providers.
    return newInstance((WeberApiService)weberApiService.get(), (DispatcherProvider)dispatcherProvider.get(), (TokenManager)tokenManager.get(), (WeberIdEnvironmentRepository)weberIdEnvironmentRepository.get(), (FeatureSwitchRepository)featureSwitchRepository.get(), (Json)json.get());
  }
}
