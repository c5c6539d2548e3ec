package net.jalvovia

/**
 * One HTTP header as a name and its value.
 */
class Header(val name: String, val value: String)
