/*
 * Holds the video view model's fully qualified name as text, which must follow any rename or move.
 */
package com.syrerex.companion.app.ui.onboarding;

public final class OnboardingVideoViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String className = "com.syrerex.companion.app.ui.onboarding.OnboardingVideoViewModel";
}
