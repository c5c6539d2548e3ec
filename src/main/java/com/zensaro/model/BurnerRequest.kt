package com.zensaro.model

/**
 * The constructor is private, so code outside this class cannot create a request.
 */
class BurnerRequest private constructor(
    /**
     * The unique identifier of the burner being requested.
     */
    val burnerId: UByte,

    /**
     * The burner's intensity.
     */
    val targetIntensity: UByte,

    /**
     * Whether the intensity level should be locked to the current value(s).
     */
    val lockIntensity: Boolean,
) {
    /**
     * Value equality over all three fields, which hashCode and toString also use.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BurnerRequest) return false

        if (burnerId != other.burnerId) return false
        if (targetIntensity != other.targetIntensity) return false
        if (lockIntensity != other.lockIntensity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = burnerId.hashCode()
        result = 31 * result + targetIntensity.hashCode()
        // The lock adds 1 or 0, so requests that differ only in lockIntensity usually hash
        // differently.
        result = 31 * result + if (lockIntensity) 1 else 0
        return result
    }

    override fun toString(): String =
        "BurnerRequest(burnerId=$burnerId, targetIntensity=$targetIntensity, lockIntensity=$lockIntensity)"
}
