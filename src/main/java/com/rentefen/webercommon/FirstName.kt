/*
 * Wraps one String in its own type, which the JVM stores unboxed where possible.
 */
package com.rentefen.webercommon

@JvmInline
value class FirstName(val value: String)
