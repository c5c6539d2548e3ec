package com.zensaro.companion.recipe

import com.syrerex.recipe.DimensionType
import com.syrerex.recipe.RecipeDimension

/**
 * This object handles Algorithmic Recipe Ids.
 */
object AlgorithmicPlanId {

  /**
   * Encodes the given selected dimension values into an algorithmic plan id.
   * Each selected value is turned into an index among the possible values of its dimension.
   * We treat those indices as a number in a mixed radix number system where the radix is
   * the number of possible values at that index. As an example consider these
   * number systems:
   *
   * 3,3,3,3 -> 81
   * If you think of the dimension values as three values for each digit and all the
   * digits have the same values, then the range of all of the values encoded look like
   * this: eg:
   * 0 0 0 0
   * 0 0 0 1
   * 0 0 0 2
   * 0 0 1 0
   * ...
   * [0 ... 80]
   *
   * 10,10,10,10 -> 10,000
   * 0 0 0 0
   * 0 0 0 1
   * ...
   * 0 0 0 9
   * 0 0 1 0
   * [0 ... 9999]
   *
   * 2,3,5,7 -> 210
   * 0 0 0 0
   * 0 0 0 1
   * 0 0 0 2
   * 0 0 0 3
   * 0 0 0 4
   * [0 ... 209]
   *
   * The dimensions are sorted by name before they are encoded, so that the digits are
   * always applied in the same order.
   *
   * A dimension without a selected value is encoded with its default value.
   *
   * System platform is excluded from the planid encoding
   */
  @Suppress("UNCHECKED_CAST")
  fun encode(
      dimensions: List<RecipeDimension>,
      selectedDimensions: Map<String, Any?>?
  ): Int {
    // Each dimension is one digit, most significant first: the running value is multiplied by the
    // radix and the digit is added. With radices 2,3,5 and digits 1,2,4 the steps are 1, 5, 29.
    var encodedValue: Int = 0

    dimensions
        .sortedBy { it.name }
        // system platform is not part of the plan id
        .filter { it.name != "system_platform" }
        .forEach { dimension ->
          // fall back to the default value when nothing is selected for the dimension
          val value: Any? =
              if (selectedDimensions == null) {
                dimension.defaultValue
              } else {
                // A key explicitly mapped to null also falls back to the dimension's default.
                selectedDimensions[dimension.name] ?: dimension.defaultValue
              }

          // encode the value to update the encapsulating value
          encodedValue =
              encodedValue * valueCount(dimension) +
                  indexOfSelection(dimension = dimension, selection = value)
        }

    return encodedValue.toUInt().toInt()
  }

  private fun indexOfSelection(
      dimension: RecipeDimension,
      selection: Any?
  ): Int {
    return when (dimension.type) {
      DimensionType.ENUM -> {
        if (selection.toString().isEmpty()) {
          return 0
        }
        // Enum values are sorted by value so this index matches the one valueAt reads back; both
        // must sort the same way.
        for ((i, enumValue) in dimension.enumValues.sortedBy {
          it.value
        }
            .withIndex()) {
          if (enumValue.value == selection) {
            return i
          }
        }
        0
      }

      DimensionType.BOOLEAN -> {
        // The cast throws if the selection or its default is not a Boolean.
        if (selection as Boolean) 1 else 0
      }

      DimensionType.RANGE -> {
        val range = dimension.range ?: return 0
        // The digit is the position on the min..max grid stepped by interval. A non-Int or
        // off-grid selection gives 0. With 100..200 step 25, 150 gives 2.
        for ((index, value) in (range.min..range.max step range.interval).withIndex()) {
          val selectionInt = selection as? Int ?: continue
          if (value == selectionInt) {
            return index
          }
        }
        0
      }

      else -> 0
    }
  }

  /**
   * Decodes the algorithmicPlanId into a map of dimension names to values,
   * the inverse of [encode].
   */
  fun decode(
      dimensions: List<RecipeDimension>,
      algorithmicPlanId: Int
  ): Map<String, Any> {
    var remainder = algorithmicPlanId
    val output: MutableMap<String, Any> = mutableMapOf()

    dimensions
        .sortedBy { it.name }
        // system platform is not part of the plan id
        .filter { it.name != "system_platform" }
        // the last dimension holds the least significant digit
        .reversed()
        .forEach { dimension ->
          val totalValueCount = valueCount(dimension)
          // Digits come off least significant first. 29 with radices 2,3,5 gives 4 (rest 5), then
          // 2 (rest 1), then 1.
          val decodedValueListIndex = remainder % totalValueCount
          val value = valueAt(dimension, decodedValueListIndex)

          // This is null only for a range dimension without a range, which is then left out of the
          // map.
          if (value != null) {
            output[dimension.name] = value
          }

          remainder /= totalValueCount
        }

    return output.toMap()
  }

  private fun valueAt(
      dimension: RecipeDimension,
      index: Int
  ): Any? {
    return when (dimension.type) {
      DimensionType.BOOLEAN -> index == 1
      DimensionType.ENUM -> dimension.enumValues.sortedBy { it.value }[index].value
      DimensionType.RANGE -> {
        val range = dimension.range ?: return null
        range.min + index * range.interval
      }

      else -> 0
    }
  }

  /**
   * This is the radix of a dimension's digit, and it must agree with indexOfSelection and valueAt.
   * 100..200 step 25 gives (100 / 25) + 1 = 5.
   */
  private fun valueCount(dimension: RecipeDimension): Int {
    return when (dimension.type) {
      DimensionType.BOOLEAN -> 2
      DimensionType.ENUM -> dimension.enumValues.size
      DimensionType.RANGE -> {
        val range = dimension.range ?: return 1
        (range.max - range.min) / range.interval + 1 // inclusive of all values in min and max
      }

      else -> 1
    }
  }
}
