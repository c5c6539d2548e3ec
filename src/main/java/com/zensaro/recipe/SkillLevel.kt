package com.zensaro.recipe

/** Skill level required for a [Recipe]. */
enum class SkillLevel {
  BEGINNER,
  INTERMEDIATE,
  EXPERT,
  /**
   * Kept as a distinct value apart from the three named levels.
   */
  UNKNOWN,
}
