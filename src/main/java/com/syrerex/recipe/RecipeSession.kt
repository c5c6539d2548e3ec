package com.syrerex.recipe

import com.syrerex.model.CookTarget

/** Models an active cooking session */
    data class RecipeSession(
        /** ID for this session */
        val sessionId: String,
        /** The recipe being cooked */
        val recipe: Recipe,
        /** Appliance ID */
        val applianceId: String,
        /** Time recipe was started */
        val timeStarted: Long,
        /** Currently active step ID */
        val activeStepId: Int,
        /** Currently active page */
        val activePage: Int,
        /** Context of active page */
        val activePageType: RecipePageType,
        /** Current dimension values */
        val dimensions: Map<String, Any?>,
        /** The cook target */
        val cookTarget: CookTarget,
        /** The cook plan ID */
        val planId: UInt,
        /** The initial temperature */
        val initialTemperature: Int,
        /** The active rest step ID */
        val restStepId: Int,
        /** When the active rest step started */
        val restStepStartedAt: Long,
    ) {

        /** Flag if the active step may be browsed */
        val isActiveStepBrowsable: Boolean
            get() = recipe.isAtOrAfterCookStep(recipe.indexOfStepId(activeStepId))

        /**
         * Compact form for logging that leaves out the recipe, appliance, start time, temperature
         * and rest fields.
         */
        fun toStringShort(): String =
            "RecipeSession(stepId=$activeStepId, page=$activePage($activePageType), cookTarget=$cookTarget, dimensions=$dimensions, id='$sessionId')"

        override fun toString(): String {
            // Only the recipe's identifying fields are printed, not the recipe's own toString.
            val recipeStr = "{id=${recipe.id}, universalId=${recipe.universalId}, title=${recipe.title}}"
            return "RecipeSession(id='$sessionId', stepId=$activeStepId, page=$activePage($activePageType), cookTarget=$cookTarget," +
                " recipe=$recipeStr, applianceId='$applianceId', timeStarted=$timeStarted, dimensions=$dimensions," +
                " initialTemp=$initialTemperature, restStepId=$restStepId, restStepStartedAt=$restStepStartedAt)"
        }

        /**
         * Although empty, this gives RecipeSession.Companion as a receiver for extension
         * functions.
         */
        companion object
    }
