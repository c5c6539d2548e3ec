package com.zensaro.model

/**
 * Describes an appliance's burner.
 *
 * @property id The identifier to associate the burner instance with in a broader context (e.g. appliance definition).
 * @property burnerType The type of burner
 * @property stops The number of stops the burner will explicitly allow changing the value between
 */
class BurnerSpec(
    private val id: Int,
    private val burnerType: BurnerType,
    private val stops: Int,
) {
    /**
     * The fields are private, so equals is the only way to compare specs from outside. All three
     * fields must match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BurnerSpec) return false

        if (id != other.id) return false
        if (burnerType != other.burnerType) return false
        if (stops != other.stops) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so specs behave correctly as set members and map keys.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + burnerType.hashCode()
        result = 31 * result + stops
        return result
    }

    override fun toString(): String {
        return "BurnerSpec(id=$id, burnerType=$burnerType, stops=$stops)"
    }
}
