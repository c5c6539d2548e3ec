package com.zensaro.model

data class BurnerStatus(val index: Int, val burnerType: BurnerType,
                        val burnerState: BurnerState, val targetIntensity: Int?,
                        val actualIntensity: Int?, val flameSensed: Boolean?) {

    /**
     * @param cookMode the cookmode
     * @return True if the cookmode helps direct the heat from the burner to the food
     */
    fun isDirectHeat(cookMode: CookMode): Boolean =
        when (cookMode) {
            // Only GRILL and INDIRECT count as indirect; every other mode, including NONE, returns
            // true.
            CookMode.GRILL, CookMode.INDIRECT -> false
            else -> true
        }

}
