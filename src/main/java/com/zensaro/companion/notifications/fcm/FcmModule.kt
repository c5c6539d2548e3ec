/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.zensaro.companion.notifications.fcm

abstract class FcmModule
