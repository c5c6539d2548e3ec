/*
 * A closed set of gestures: swipe right, swipe left, and tap.
 */
package com.syrerex.common.widgets

sealed class GestureCombinationLockEntry {
    object SwipeRight: GestureCombinationLockEntry()
    object SwipeLeft: GestureCombinationLockEntry()
    object Tap: GestureCombinationLockEntry()
}
