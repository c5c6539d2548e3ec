/*
 * Gives a last-name string its own type, with no validation applied.
 */
package com.rentefen.webercommon

@JvmInline
value class LastName(val value: String)
