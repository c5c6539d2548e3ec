/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package com.zensaro.companion

abstract class CompanionBuildPropertiesModule
