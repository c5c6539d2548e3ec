/*
 * Reports onboarding as completed on every call, so checks for it always pass.
 */
package com.syrerex.di

import com.syrerex.nux.OnBoardingPrefs

internal class ReleaseOnBoardingPrefs : OnBoardingPrefs {
    override fun isCompleted(): Boolean = true
}
