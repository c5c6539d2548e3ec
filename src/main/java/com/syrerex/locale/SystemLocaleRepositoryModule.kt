/*
 * Declares an empty abstract class with no members or behaviour of its own.
 */
package com.syrerex.locale

abstract class SystemLocaleRepositoryModule
