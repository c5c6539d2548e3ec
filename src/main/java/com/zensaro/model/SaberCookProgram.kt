package com.zensaro.model

import com.zensaro.util.requirementsForSteps
import java.util.UUID

/**
 * A [KnownGalaxyProgram] made of Saber cook [plans].
 *
 * @property uuid Unique identifier for the program
 * @property etaCurve ETA curve of the program
 * @property plans List of cooking plans for this program
 * @property dimensions Dimensions of the program, if any
 * @property preparation List of preparation steps
 * @property cleanup List of cleanup steps
 * @property tags Program tags
 * @property ui UI presentation metadata for the program
 */
class SaberCookProgram(override val uuid: UUID, override val etaCurve: EtaCurve, override val plans: List<Plan>, override val dimensions: List<CookProgram.Dimension>?, private val preparation: List<Plan.Step>, private val cleanup: List<Plan.Step>, private val tags: List<String>, override val ui: CookProgram.Ui) : KnownGalaxyProgram() {
    /**
     * Always the uuid itself, so this is never null here.
     */
    override val cachedUuid: UUID?
        get() = uuid

    // By default the requirements are derived from the triggers of the steps.
    class Plan(private val id: UInt, private val dimensions: Map<CookProgram.Dimension, CookProgram.Dimension.Value>?, override val steps: List<Step>, private val requirements: Set<CookProgram.Plan.Requirement> = requirementsForSteps(steps) { trigger -> requirementsFor(trigger) }, private val ui: CookProgram.Plan.Ui) : CookProgram.Plan {
        // Passes the plan's dimensions through unchanged; null when the plan was built without
        // them.
        override val requirementMap: Map<CookProgram.Dimension, CookProgram.Dimension.Value>?
            get() = dimensions

        override val stepCount: UInt
            get() = id

        class Step(override val id: Int, private val baseDuration: Int, private val cookingTemperature: Temperature?, private val exitCriteria: CookProgram.TriggerSpec?, private val prompts: Map<Int, CookProgram.Prompt>, private val ui: CookProgram.Plan.Step.Ui, override val cookMode: CookMode?) : CookProgram.Plan.Step {
            override val temperature: Temperature?
                get() = this.cookingTemperature

            override val settings: Map<Int, CookProgram.Prompt>
                get() = this.prompts

            override val duration: Int
                get() = baseDuration

            override val trigger: CookProgram.TriggerSpec?
                get() = exitCriteria

            /**
             * Every parameter defaults to the current value, so copy(baseDuration = 60) changes
             * only the duration and leaves this Step untouched.
             */
            fun copy(
                id: Int = this.id,
                baseDuration: Int = this.baseDuration,
                cookingTemperature: Temperature? = this.cookingTemperature,
                exitCriteria: CookProgram.TriggerSpec? = this.exitCriteria,
                prompts: Map<Int, CookProgram.Prompt> = this.prompts,
                ui: CookProgram.Plan.Step.Ui = this.ui,
                cookMode: CookMode? = this.cookMode
            ): Step {
                return Step(
                    id,
                    baseDuration,
                    cookingTemperature,
                    exitCriteria,
                    prompts,
                    ui,
                    cookMode
                )
            }

            /**
             * Returns a string representation of the object.
             */
            override fun toString(): String {
                return "Step(id=" + this.id + ", baseDuration=" + baseDuration + ", cookingTemperature=" + cookingTemperature + ", exitCriteria=" + exitCriteria + ", prompts=" + prompts + ", ui=" + ui + ", cookMode=" + cookMode + ")"
            }

            /**
             * Returns a hash code value for the object.
             */
            override fun hashCode(): Int {
                // Hash and equals cover all seven fields, including ui and cookMode; a null field
                // hashes as 0.
                var result = this.id.hashCode()
                result = result * 31 + baseDuration.hashCode()
                result = result * 31 + ((if (cookingTemperature != null) cookingTemperature.hashCode() else 0))
                result = result * 31 + ((if (exitCriteria != null) exitCriteria.hashCode() else 0))
                result = result * 31 + prompts.hashCode()
                result = result * 31 + ui.hashCode()
                result = result * 31 + ((if (cookMode != null) cookMode.hashCode() else 0))
                return result
            }

            /**
             * Tests for another object's equality to this object.
             *
             * @return  `true` if the two objects are equal, `false` otherwise.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other == null || other !is Step) return false

                val o: Step = other
                return this.id == o.id &&
                        baseDuration == o.baseDuration &&
                        (cookingTemperature == o.cookingTemperature) &&
                        (exitCriteria == o.exitCriteria) &&
                        prompts == o.prompts &&
                        ui == o.ui &&
                        (cookMode == o.cookMode)
            }


        }

        /**
         * Returns a string representation of the object.
         */
        override fun toString(): String {
            return "Plan(id=" + this.id + ", dimensions=" + dimensions + ", steps=" + steps + ", requirements=" + requirements + ", ui=" + ui + ")"
        }

        /**
         * Returns a hash code value for the object.
         */
        override fun hashCode(): Int {
            // requirements take part in equality, so two plans with identical steps differ when
            // one was given an explicit requirement set that differs from the derived one.
            var result = this.id.hashCode()
            result = result * 31 + ((if (dimensions != null) dimensions.hashCode() else 0))
            result = result * 31 + steps.hashCode()
            result = result * 31 + requirements.hashCode()
            result = result * 31 + ui.hashCode()
            return result
        }

        /**
         * Tests for another object's equality to this object.
         *
         * @return  `true` if the two objects are equal, `false` otherwise.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is Plan) return false

            val o: Plan = other
            return this.id == o.id &&
                    (dimensions == o.dimensions) &&
                    steps == o.steps &&
                    requirements == o.requirements &&
                    ui == o.ui
        }

        // Private to Plan; its caller is the default value of the requirements parameter.
        private companion object {
            /**
             * Derives plan requirements from a trigger.
             */
            fun requirementsFor(trigger: CookProgram.Trigger): Set<CookProgram.Plan.Requirement> {
                // No else branch, so every CookProgram.Trigger subtype must be listed here and a
                // new subtype will not compile until it is mapped. Cavity and probe temperature
                // triggers, and probe connection, yield PROBE. Time, user, door, at-temp, food
                // presence and ETA duration or remaining triggers add nothing.
                return when (trigger) {
                    is CookProgram.Trigger.CavityTempBelow, is CookProgram.Trigger.CavityTempAbove,
                    -> setOf(CookProgram.Plan.Requirement.PROBE)

                    is CookProgram.Trigger.ProbeConnected, is CookProgram.Trigger.ProbeTempBelow, is CookProgram.Trigger.ProbeTempAbove, is CookProgram.Trigger.EtaProbeTempAbove,
                    -> setOf(CookProgram.Plan.Requirement.PROBE)

                    is CookProgram.Trigger.TimeElapsed, is CookProgram.Trigger.TimeRemaining, is CookProgram.Trigger.UserConfirmation, is CookProgram.Trigger.DoorEvent,
                    is CookProgram.Trigger.AtTemp, is CookProgram.Trigger.FoodPresence, is CookProgram.Trigger.EtaDuration,
                    -> emptySet()

                    is CookProgram.Trigger.EtaRemaining -> emptySet()
                }
            }
        }
    }

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String {
        return "SaberCookProgram(uuid=" + uuid + ", etaCurve=" + etaCurve + ", plans=" + plans + ", dimensions=" + dimensions + ", preparation=" + preparation + ", cleanup=" + cleanup + ", tags=" + tags + ", ui=" + ui + ")"
    }

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): Int {
        // All eight constructor values take part, including the private preparation, cleanup and
        // tags lists; null dimensions hash as 0.
        var result = uuid.hashCode()
        result = result * 31 + etaCurve.hashCode()
        result = result * 31 + plans.hashCode()
        result = result * 31 + ((if (dimensions != null) dimensions.hashCode() else 0))
        result = result * 31 + preparation.hashCode()
        result = result * 31 + cleanup.hashCode()
        result = result * 31 + tags.hashCode()
        result = result * 31 + ui.hashCode()
        return result
    }

    /**
     * Tests for another object's equality to this object.
     *
     * @return  `true` if the two objects are equal, `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is SaberCookProgram) return false

        val o: SaberCookProgram = other
        // List equality is order-sensitive, so the same plans or steps in another order make a
        // different program.
        return uuid == o.uuid &&
                (etaCurve == o.etaCurve) &&
                plans == o.plans &&
                (dimensions == o.dimensions) &&
                preparation == o.preparation &&
                cleanup == o.cleanup &&
                tags == o.tags &&
                ui == o.ui
    }

}
