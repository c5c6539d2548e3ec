/*
 * Hilt_ApplianceService casts its component to this interface to inject ApplianceService fields.
 */
package com.syrerex.companion.app.services;

public interface ApplianceService_GeneratedInjector {
  void injectApplianceService(ApplianceService applianceService);
}
