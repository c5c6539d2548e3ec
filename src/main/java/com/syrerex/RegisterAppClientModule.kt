/*
 * Declares an internal abstract class with no members.
 */
package com.syrerex

internal abstract class RegisterAppClientModule
