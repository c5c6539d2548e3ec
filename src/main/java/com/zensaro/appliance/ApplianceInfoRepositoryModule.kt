/*
 * Declares an internal abstract class that has no members, so it holds no state.
 */
package com.zensaro.appliance

internal abstract class ApplianceInfoRepositoryModule
