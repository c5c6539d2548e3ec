/*
 * Exception carrying only a message, with no wrapped cause.
 */
package com.instabug.library.internal.utils.memory

class MemoryException(message: String) : Exception(message)
