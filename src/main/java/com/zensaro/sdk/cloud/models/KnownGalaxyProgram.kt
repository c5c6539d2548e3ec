/*
 * A Galaxy program that also implements the CookProgram interface.
 */
package com.zensaro.sdk.cloud.models

abstract class KnownGalaxyProgram :
    GalaxyProgram(),
    CookProgram
