/*
 * Declares the one method that Hilt_CompanionOtaService.inject calls, after casting j0()'s result,
 * to fill a CompanionOtaService.
 */
package com.zensaro.companion.app.services;

public interface CompanionOtaService_GeneratedInjector {
  void inject(CompanionOtaService companionOtaService);
}
