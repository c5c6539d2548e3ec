/*
 * Empty abstract class that declares no members or abstract functions.
 */
package com.syrerex.companion

abstract class CompanionBuildPropertiesModule
