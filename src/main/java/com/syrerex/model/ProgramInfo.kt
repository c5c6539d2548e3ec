package com.syrerex.model

/**
 * Represents a program, and the name of it
 *
 * @param name The program name
 */
data class ProgramInfo internal constructor(
    val name: String,
    val isPrimitive: Boolean,
) {

    /**
     * Prints both fields in the usual data-class form.
     */
    override fun toString(): String = "ProgramInfo(name=$name, isPrimitive=$isPrimitive)"
}
