package com.syrerex.companion.app.services.fcm;

/**
 * Hilt_FcmService casts the object returned by generatedComponent() to this type before it injects anything.
 */
public interface FcmService_GeneratedInjector {
  void injectFcmService(FcmService fcmService);
}
