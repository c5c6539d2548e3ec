/*
 * Assembles an OvenPairingController from eight collaborators: a dispatcher, a cipher, an SRP
 * verifier, a session mapper, the REST API, a registration manager, messaging and the storage
 * repository. The constructor and create() only store the eight arguments. get() later reads each
 * field, casts its value and passes it to newInstance, which calls the controller constructor.
 * Every get() builds a fresh controller, but whether the collaborators are shared depends on what
 * each field's get() returns.
 */
package com.zensaro.sdk.cloud.pairing.oven;

import com.zensaro.sdk.cloud.db.SdkStorageRepository;
import com.zensaro.sdk.cloud.messaging.Messaging;
import com.zensaro.sdk.cloud.rest.JuneApi;
import com.zensaro.sdk.cloud.rest.RegistrationManager;
import com.zensaro.sdk.cloud.security.SpongyCastleSrpVerifier;
import com.zensaro.sdk.cloud.serialization.PairingSessionMapper;
import com.zensaro.security.Cipher;
import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

public final class OvenPairingController_Factory implements b_2 {
  private final a_2 dispatcherProvider;

  private final a_2 cipherProvider;

  private final a_2 srpVerifierProvider;

  private final a_2 sessionMapperProvider;

  private final a_2 apiProvider;

  private final a_2 registrationManagerProvider;

  private final a_2 messagingProvider;

  private final a_2 repositoryProvider;

  /**
   * All eight parameters have one type and are matched by position. Swapping two of them compiles,
   * but then get() casts the wrong object and throws ClassCastException.
   */
  public OvenPairingController_Factory(a_2 dispatcherProvider,
      a_2 cipherProvider, a_2 srpVerifierProvider,
      a_2 sessionMapperProvider, a_2 apiProvider,
      a_2 registrationManagerProvider, a_2 messagingProvider,
      a_2 repositoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.cipherProvider = cipherProvider;
    this.srpVerifierProvider = srpVerifierProvider;
    this.sessionMapperProvider = sessionMapperProvider;
    this.apiProvider = apiProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.messagingProvider = messagingProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static OvenPairingController_Factory create(
      a_2 dispatcherProvider, a_2 cipherProvider,
      a_2 srpVerifierProvider,
      a_2 sessionMapperProvider, a_2 apiProvider,
      a_2 registrationManagerProvider, a_2 messagingProvider,
      a_2 repositoryProvider) {
    return new OvenPairingController_Factory(dispatcherProvider, cipherProvider, srpVerifierProvider, sessionMapperProvider, apiProvider, registrationManagerProvider, messagingProvider, repositoryProvider);
  }

  /**
   * Takes objects that are already resolved, so a caller that holds them can build a controller
   * without going through the stored fields.
   */
  public static OvenPairingController newInstance(DispatcherProvider dispatcherProvider,
      Cipher cipher, SpongyCastleSrpVerifier srpVerifier, PairingSessionMapper sessionMapper,
      JuneApi api, RegistrationManager registrationManager, Messaging messaging,
      SdkStorageRepository repository) {
    return new OvenPairingController(dispatcherProvider, cipher, srpVerifier, sessionMapper, api, registrationManager, messaging, repository);
  }

  @Override
  public OvenPairingController get() {
    // Java evaluates the arguments left to right, so the fields are queried in constructor order,
    // dispatcher first and repository last. If one of them throws, the later ones are never
    // queried.
    return newInstance((DispatcherProvider) dispatcherProvider.get(), (Cipher) cipherProvider.get(), (SpongyCastleSrpVerifier) srpVerifierProvider.get(), (PairingSessionMapper) sessionMapperProvider.get(), (JuneApi) apiProvider.get(), (RegistrationManager) registrationManagerProvider.get(), (Messaging) messagingProvider.get(), (SdkStorageRepository) repositoryProvider.get());
  }
}
