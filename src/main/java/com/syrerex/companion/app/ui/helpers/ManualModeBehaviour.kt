/*
 * Names the behavior strings that split CookMode.MANUAL into burner intensity and IR broiler.
 */
package com.syrerex.companion.app.ui.helpers

enum class ManualModeBehaviour(val behavior: String) {
    BURNER_INTENSITY("burner_intensity"),
    IR_BROILER("ir_broiler");

    companion object {
        /**
         * An exact, case-sensitive match; null or any unlisted string returns null.
         */
        fun fromBehavior(value: String?): ManualModeBehaviour? =
            entries.find { it.behavior == value }
    }
}
