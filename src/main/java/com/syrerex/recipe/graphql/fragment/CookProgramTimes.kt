/*
 * Holds a fragment's timing data as nullable integers, with a _min and _max value for each named
 * stage. CookProgramTimesImpl_ResponseAdapter reads JSON into this class and writes it back out.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

data class CookProgramTimes(
  val non_cooking_time_min: Int?,
  val non_cooking_time_max: Int?,
  val cooking_time_min: Int?,
  val cooking_time_max: Int?,
  val brining_time_min: Int?,
  val brining_time_max: Int?,
  val marinating_time_min: Int?,
  val marinating_time_max: Int?,
  val rising_time_min: Int?,
  val rising_time_max: Int?,
  val refrigeration_time_min: Int?,
  val refrigeration_time_max: Int?,
  val standing_time_min: Int?,
  val standing_time_max: Int?,
  val baking_time_min: Int?,
  val baking_time_max: Int?,
  val boiling_time_min: Int?,
  val boiling_time_max: Int?,
  val smoking_time_min: Int?,
  val smoking_time_max: Int?,
  val steaming_time_min: Int?,
  val steaming_time_max: Int?,
  val chilling_time_min: Int?,
  val chilling_time_max: Int?,
  val resting_time_min: Int?,
  val resting_time_max: Int?
) : Fragment.Data
