/*
 * Recipe skill levels from beginner to expert, plus UNKNOWN.
 */
package com.syrerex.recipe

enum class SkillLevel {

    BEGINNER,
    INTERMEDIATE,
    EXPERT,
    UNKNOWN
}
