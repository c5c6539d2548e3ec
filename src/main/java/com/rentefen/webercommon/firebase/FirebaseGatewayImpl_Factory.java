package com.rentefen.webercommon.firebase;

import i.g.c.s.m_2;

import o.a.a;

/**
 * No instance is cached: every get() reads the provider and builds a new FirebaseGatewayImpl.
 */
public final class FirebaseGatewayImpl_Factory implements a<FirebaseGatewayImpl> {
  private final a<m_2> firestoreProvider;

  public FirebaseGatewayImpl_Factory(a<m_2> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  public static FirebaseGatewayImpl_Factory create(a<m_2> firestoreProvider) {
    return new FirebaseGatewayImpl_Factory(firestoreProvider);
  }

  /**
   * Takes the m_2 directly, skipping the provider.
   */
  public static FirebaseGatewayImpl newInstance(m_2 firestore) {
    return new FirebaseGatewayImpl(firestore);
  }

  @Override
  public FirebaseGatewayImpl get() {
    return newInstance(firestoreProvider.get());
  }
}
