/*
 * Builds BundleVerifier objects from a Cipher and an ObjectMapper. get() reads both stored a_2
 * values, casts them and passes them to newInstance, so each call creates a new verifier.
 */
package com.zensaro.sdk.cloud.bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zensaro.security.Cipher;

import mt.a_2;

import xq.b_2;

public final class BundleVerifier_Factory implements b_2 {
  private final a_2 cipher;

  private final a_2 mapper;

  public BundleVerifier_Factory(a_2 cipher, a_2 mapper) {
    this.cipher = cipher;
    this.mapper = mapper;
  }

  public static BundleVerifier_Factory create(a_2 cipher, a_2 mapper) {
    return new BundleVerifier_Factory(cipher, mapper);
  }

  public static BundleVerifier newInstance(Cipher cipher, ObjectMapper mapper) {
    return new BundleVerifier(cipher, mapper);
  }

  @Override
  public BundleVerifier get() {
    // cipher is read before mapper, which matches the argument order of the BundleVerifier
    // constructor.
    return newInstance((Cipher) cipher.get(), (ObjectMapper) mapper.get());
  }
}
