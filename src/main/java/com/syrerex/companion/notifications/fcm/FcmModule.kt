/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.syrerex.companion.notifications.fcm

abstract class FcmModule
