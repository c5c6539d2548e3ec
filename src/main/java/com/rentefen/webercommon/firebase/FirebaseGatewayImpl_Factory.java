/*
 * Builds FirebaseGatewayImpl instances for Dagger. Each get call pulls a FirebaseFirestore from
 * the stored provider and passes it to newInstance, so every call constructs a new gateway.
 */
package com.rentefen.webercommon.firebase;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FirebaseGatewayImpl_Factory implements Factory<FirebaseGatewayImpl> {
  /**
   * Queried on every get call; the factory keeps no instance of its own.
   */
  private final Provider<FirebaseFirestore> firestoreProvider;

  public FirebaseGatewayImpl_Factory(Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  /**
   * Static equivalent of the constructor.
   */
  public static FirebaseGatewayImpl_Factory create(Provider<FirebaseFirestore> firestoreProvider) {
    return new FirebaseGatewayImpl_Factory(firestoreProvider);
  }

  /**
   * Takes the FirebaseFirestore directly, skipping the provider.
   */
  public static FirebaseGatewayImpl newInstance(FirebaseFirestore firestore) {
    return new FirebaseGatewayImpl(firestore);
  }

  @Override
  public FirebaseGatewayImpl get() {
    return newInstance(firestoreProvider.get());
  }
}
