/*
 * Declares an empty abstract class with no members of its own.
 */
package com.zensaro.locale

abstract class SystemLocaleRepositoryModule
