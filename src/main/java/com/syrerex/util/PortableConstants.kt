/*
 * Declares an empty singleton object with no members.
 */
package com.syrerex.util

object PortableConstants
