/*
 * Declares the single injection method, for an App. Hilt_App calls it through the singleton
 * component.
 */
package com.zensaro.companion.app;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
