package com.syrerex.config

import org.lighthousegames.logging.logging

/**
 * [key] is the name of the feature, used for override and stored flag lookup.
 *
 * [defaultValue] is returned when neither an override nor a stored value exists.
 *
 * [isStored] When `true`, a value kept by [FeatureFlagStorage] is used if present.
 *
 * [overrideValue] Set to true or false to override the stored and default values.
 */
@Suppress("EnumEntryName")
enum class Feature(
    private val key: String,
    private val defaultValue: Boolean = true,
    private val isStored: Boolean = true,
    private val overrideValue: Boolean? = null,
) {

    /**
     * A non-null overrideValue beats stored and default values, so Storm always resolves to false.
     */
    Storm("storm", defaultValue = true, overrideValue = false);

    val isEnabled: Boolean
        get() = resolve(key, defaultValue, isStored)

    companion object {
        private val log = logging()
        private val overrides: HashMap<String, Boolean> = HashMap()

        // Runs once when the companion loads. Entries whose overrideValue is null are skipped.
        init {
            for (feature in entries) {
                val overrideValue = feature.overrideValue
                if (overrideValue != null) {
                    log.d { "override ${feature.key} to $overrideValue" }
                    overrides[feature.key] = overrideValue
                }
            }
        }

        private fun resolve(
            key: String,
            defaultValue: Boolean,
            isStored: Boolean,
        ): Boolean {
            // Overrides win first. The stored flag is consulted only when isStored is true, then
            // the default applies.
            if (overrides.containsKey(key)) {
                return overrides[key] ?: defaultValue
            }
            if (isStored) {
                FeatureFlagStorage.getFlag(key)?.let { return it }
            }
            return defaultValue
        }
    }
}
