/*
 * Holds RemoteDisplaySetupViewModel's fully qualified name as text, not a Class object reference.
 */
package com.syrerex.companion.app.ui.remoteDisplaySetup;

public final class RemoteDisplaySetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String className = "com.syrerex.companion.app.ui.remoteDisplaySetup.RemoteDisplaySetupViewModel";
}
