/*
 * Declares an empty abstract class that has no members.
 */
package com.zensaro

abstract class RegisterAppClientModule
