package com.zensaro.companion.app.services;

/**
 * Hilt_FcmService.inject() casts generatedComponent() to this interface, so that cast throws if the interface is
 * not implemented.
 */
public interface FcmService_GeneratedInjector {
  void inject(FcmService fcmService);
}
