/*
 * Tags a step as either a preparation step or a cooking step.
 */
package com.syrerex.connect.models.step

enum class StepType {
    PREP, COOKING
}
