/*
 * Stores the video view model's fully qualified class name as a string; it must match the real
 * class.
 */
package com.syrerex.companion.app.ui.onboarding;

public final class OnboardingVideoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String className = "com.syrerex.companion.app.ui.onboarding.OnboardingVideoViewModel";
}
