/*
 * Declares an empty abstract class with no members or logic.
 */
package com.syrerex.util

abstract class RealtimeClockModule
