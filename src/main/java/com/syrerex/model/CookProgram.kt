/*
 * Describes a cook program as plain immutable data: an id, display resources, one or more plans
 * and optional dimensions. Each plan holds versioned steps with mode, temperature, duration,
 * prompts and an optional trigger spec. A trigger spec groups triggers under an any/all
 * requirement. Prompts pair a trigger with an optional action and their own display resources.
 */
package com.syrerex.model

import androidx.annotation.Keep
import java.util.UUID

interface CookProgram {
  val uuid: UUID
  val ui: Ui
  val plans: List<Plan>
  val dimensions: List<Dimension>?

  interface Plan {
    val version: UInt
    // Keys are whole Dimension data objects, so a lookup matches only when id, values and type are
    // all equal.
    val params: Map<Dimension, Dimension.Value>?
    val steps: List<Step>

    interface Step {
      val id: Int
      val cookMode: CookMode?
      val temperature: Temperature?
      val duration: Int
      val params: Map<Int, Prompt>
      val trigger: TriggerSpec?
    }

    enum class Requirement {
      PREHEAT,

      PROBE,
    }
  }

  data class Dimension(
    val id: String,
    val values: List<Value>,
    val type: Type
  ) {
    /**
     * Value wraps Any, so equality follows the wrapped object's equals; Value(1) and Value(1L) are
     * not equal.
     */
    data class Value(val id: Any)
    enum class Type {RANGE, ENUM}
  }

  data class Ui(
          val name: UiResource.Text? = null,
          val nameShort: UiResource.Text? = null,
          val photo: UiResource.Image? = null,
          val icon: UiResource.Image? = null,
          val tipSummary: UiResource.Text? = null,
          val description: UiResource.Text? = null
  )

  data class TriggerSpec(
          val triggers: List<Trigger>,
          val requirement: Requirement
  ) {
    enum class Requirement(val label: String) {
      ANY("any"),

      ALL("all");

      companion object {
        /**
         * Labels are matched exactly and case-sensitively, so an unknown label such as "ALL" falls
         * back to ANY.
         */
        fun fromLabel(requirement: String): Requirement {
          for (req in values()) {
            if (req.label == requirement) return req
          }

          // By default any.
          return ANY
        }
      }
    }
  }

  /**
   * Threshold triggers carry Int milli-units, so 180 °C is stored as 180000 and 90 seconds as
   * 90000.
   */
  sealed class Trigger {
    data class DoorEvent(val isOpen: Boolean) : Trigger()

    data class AtTemp(val hasReachedTemp: Boolean) : Trigger()

    data class FoodPresence(val isFoodPresent: Boolean) : Trigger()

    data class ProbeConnected(val isConnected: Boolean) : Trigger()

    data class ProbeTempAbove(val milliCelsius: Int) : Trigger()
    data class ProbeTempBelow(val milliCelsius: Int) : Trigger()

    data class EtaProbeTempAbove(val milliCelsius: Int) : Trigger()

    data class CavityTempAbove(val milliCelsius: Int) : Trigger()
    data class CavityTempBelow(val milliCelsius: Int) : Trigger()

    data class TimeElapsed(val milliseconds: Int) : Trigger()
    data class TimeRemaining(val milliseconds: Int) : Trigger()

    data class EtaDuration(val milliseconds: Int) : Trigger()
    data class EtaRemaining(val milliseconds: Int) : Trigger()

    object UserConfirmation : Trigger()
  }

  data class Prompt(
          val id: Int,
          val trigger: Trigger,
          val action: Action?,
          val ui: Ui
  ) {
    /**
     * These are plain classes rather than data classes, so two separate UserConfirm instances are
     * not equal.
     */
    sealed class Action {
      class ChooseDimension : Action()
      @Keep
      class UserConfirm : Action()
    }

    data class Ui(
            val title: UiResource.Text? = null,
            val shortTitle: UiResource.Text? = null,
            val description: UiResource.Text? = null,
            val image: UiResource.Image? = null,
            val video: UiResource.Video? = null
    )
  }
}
