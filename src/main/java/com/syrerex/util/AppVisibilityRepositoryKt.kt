@file:JvmName("AppVisibilityRepositoryKt")

package com.syrerex.util

/** Determines if the app is currently visible to the user */
val AppVisibilityStatus.isResumed: Boolean
  get() = this == AppVisibilityStatus.MAIN_ACTIVITY_RESUMED
