package com.syrerex.recipe.data

/**
 * Each constant carries its burnerType string, and the empty companion allows companion extension
 * functions.
 */
enum class ManualModeBurnerBehavior(val burnerType: String) {
    BURNER_INTENSITY("burner_intensity"),
    IR_BROILER("ir_broiler");

    companion object
}
