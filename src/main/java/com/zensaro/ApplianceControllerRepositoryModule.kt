/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.zensaro

abstract class ApplianceControllerRepositoryModule
