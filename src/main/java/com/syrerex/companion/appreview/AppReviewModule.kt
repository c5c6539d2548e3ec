/*
 * Declares an empty abstract class with no members, visible only within its module.
 */
package com.syrerex.companion.appreview

internal abstract class AppReviewModule
