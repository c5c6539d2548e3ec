/*
 * Maps mode keys to flag values, starting from the fixed modeFlags table. The builder works on a
 * copy of that table, and each addMode overwrites the keys selected by an sdkVersion with
 * buildType. build wraps the builder's own map without copying it, while getModes returns a copy.
 */
package app.device.info

class ModeMap private constructor(
    private val modes: Map<Int, Int>
) {

    class ModeMapBuilder {

        private val modes: MutableMap<Int, Int> = ModeTables.modeFlags.toMutableMap()

        fun build(): ModeMap {
            return ModeMap(modes)
        }

        fun addMode(sdkVersion: Int, buildType: Int): ModeMapBuilder = apply {
            ModeTables.applyModes(modes, sdkVersion, buildType)
        }
    }

    fun getModes(): Map<Int, Int> {
        return modes.toMap()
    }

    object DefaultModeMap {
        @JvmStatic
        fun create(): ModeMap = ModeMap(
            modes = ModeTables.modeFlags.toMutableMap()
        )
    }

    object ModeTables {

        private val fullModeSet: Set<Int> by lazy {
            setOf(1, 4, 8, 6, 16, 32, 64)
        }

        private val limitedModeSet: Set<Int> by lazy {
            setOf(8, 6, 16, 32, 64)
        }

        @JvmStatic
        val modeFlags: Map<Int, Int> = mapOf(
            1 to 3,
            4 to 3,
            8 to 1,
            6 to 1,
            16 to 1,
            32 to 1,
            64 to 1
        )

        /**
         * Only keys already in the map are overwritten. For example, sdkVersion 2 sets keys 8, 6,
         * 16, 32 and 64 to buildType, while sdkVersion 5 changes nothing because key 5 is absent.
         */
        fun applyModes(modesMap: MutableMap<Int, Int>, sdkVersion: Int, buildType: Int) {
            val presentModeValues = getModesForVersion(sdkVersion)
                .filter(modesMap::containsKey)
                .associateWith { buildType }
            modesMap.putAll(presentModeValues)
        }

        // Known values select a whole set of mode keys; any other value stands for its own key
        private fun getModesForVersion(sdkVersion: Int): Set<Int> = when (sdkVersion) {
            2 -> limitedModeSet
            7 -> fullModeSet
            126 -> limitedModeSet
            else -> setOf(sdkVersion)
        }
    }

}
