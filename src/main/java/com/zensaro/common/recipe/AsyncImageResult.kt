/*
 * Lists the three states of an image load: in progress, succeeded or failed.
 */
package com.zensaro.common.recipe

enum class AsyncImageResult {
  LOADING,
  SUCCESS,
  ERROR
}
