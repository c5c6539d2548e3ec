package com.zensaro.recipe

/**
 * One step type can match several raw type strings; COOK matches both.
 */
enum class StepType(vararg val types: String) {
  TIP_SUMMARY("tip_summary"),
  TIP("tip"),
  PREPARATION("preparation"),
  COOK("cook_oven", "cook_grill"),
  REST("rest"),
  EXTENSION("extension"),
  SERVING("serving"),
  REFERENCE("reference"),
  PROBE_SELECTION("probe_selection"),
  UNKNOWN("unknown"),
  ;

  fun isRestOrCook() = this == REST || this == COOK

  companion object {
    /** Returns the step type whose type strings contain [type], or [UNKNOWN]. */
    fun fromType(type: String?) = StepType.entries.firstOrNull { type in it.types } ?: UNKNOWN
  }
}
