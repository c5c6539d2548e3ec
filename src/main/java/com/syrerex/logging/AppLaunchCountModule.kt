/*
 * Abstract class with no members of its own; it can be subclassed but never instantiated directly.
 */
package com.syrerex.logging

abstract class AppLaunchCountModule
