/*
 * Read-only contract exposing a launch count; each implementer decides where the value comes from.
 */
package com.syrerex.logging

interface AppLaunchCountRepository {
    val launchCount: Long
}
