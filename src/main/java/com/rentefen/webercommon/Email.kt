package com.rentefen.webercommon

/**
 * An e-mail address as the account API takes it; whether it is a valid address is checked where
 * it is used.
 */
@JvmInline
value class Email(val value: String)
