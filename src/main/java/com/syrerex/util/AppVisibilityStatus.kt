package com.syrerex.util

/** Represents various states of app visibility for our Activities */
enum class AppVisibilityStatus {
  /**
   * Only MAIN_ACTIVITY_RESUMED counts as visible; the other values read as hidden.
   */
  MAIN_ACTIVITY_CREATED,
  MAIN_ACTIVITY_RESUMED,
  MAIN_ACTIVITY_PAUSED,
  MAIN_ACTIVITY_DESTROYED
}
