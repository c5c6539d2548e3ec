/*
 * Gives a plain string its own type that the compiler checks.
 */
package com.rentefen.webercommon

@JvmInline
value class Password(val value: String)
