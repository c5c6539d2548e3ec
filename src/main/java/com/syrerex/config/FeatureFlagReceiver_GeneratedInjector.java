/*
 * Declares the one call a Hilt component uses to set a FeatureFlagReceiver's dependencies.
 */
package com.syrerex.config;

public interface FeatureFlagReceiver_GeneratedInjector {
  void inject(FeatureFlagReceiver featureFlagReceiver);
}
