/*
 * Declares an abstract class with no members or provider functions.
 */
package com.zensaro.companion.helpers

abstract class PermissionRequestHistoryModule
