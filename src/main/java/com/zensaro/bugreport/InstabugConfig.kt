/*
 * Models bug-report configuration as either Disabled or Enabled, where Enabled carries a token, an
 * IntArray of report types and two state objects. Enabled overrides equals, hashCode and toString
 * so the array is compared, hashed and printed by its elements rather than by reference.
 */
package com.zensaro.bugreport

import extendedreport.ExtendedReportState
import repro.ReproStepsState

public sealed class InstabugConfig {

    public object Disabled : InstabugConfig()

    public class Enabled(
        val token: String,
        val reportTypes: IntArray,
        val reproStepsState: ReproStepsState,
        val extendedState: ExtendedReportState
    ) : InstabugConfig() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Enabled) return false

            if (token != other.token) return false
            // contentEquals compares elements, so two configs holding separate but equal arrays
            // still count as equal.
            if (!reportTypes.contentEquals(other.reportTypes)) return false
            if (reproStepsState != other.reproStepsState) return false
            if (extendedState != other.extendedState) return false

            return true
        }

        /**
         * Note: When modifying equals method, be sure to also update this as well.
         */
        override fun hashCode(): Int {
            var result = token.hashCode()
            // contentHashCode matches the contentEquals check, so configs that compare equal also
            // hash equal.
            result = 31 * result + reportTypes.contentHashCode()
            result = 31 * result + reproStepsState.hashCode()
            result = 31 * result + extendedState.hashCode()
            return result
        }

        /**
         * contentToString prints the elements, for example [1, 2], instead of the array's
         * identity.
         */
        override fun toString(): String =
            "Enabled(token=$token, reportTypes=${reportTypes.contentToString()}, reproStepsState=$reproStepsState, extendedState=$extendedState)"
    }
}
