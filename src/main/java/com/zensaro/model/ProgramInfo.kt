package com.zensaro.model

/**
 * Value type: two instances are equal only when both name and isPrimitive match.
 */
class ProgramInfo(val name: String, val isPrimitive: Boolean) {
    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String {
        return "ProgramInfo(name=" + name + ", isPrimitive=" + isPrimitive + ")"
    }

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        // The flag adds 1 or 0, so same-named programs with different flags hash differently.
        result = result * 31 + (if (isPrimitive) 1 else 0)
        return result
    }

    /**
     * Tests for another object's equality to this object.
     *
     * @return  `true` if the two objects are equal, `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ProgramInfo) return false

        val o: ProgramInfo = other
        return name == o.name &&
                isPrimitive == o.isPrimitive
    }


}
