/*
 * Reports through one query whether the onboarding flow is complete.
 */
package com.syrerex.nux

interface OnBoardingPrefs {
    fun isCompleted(): Boolean
}
