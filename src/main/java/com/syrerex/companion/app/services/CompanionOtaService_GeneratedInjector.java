/*
 * Hilt_CompanionOtaService casts its component to this interface to inject CompanionOtaService
 * fields.
 */
package com.syrerex.companion.app.services;

public interface CompanionOtaService_GeneratedInjector {
  void injectCompanionOtaService(CompanionOtaService companionOtaService);
}
