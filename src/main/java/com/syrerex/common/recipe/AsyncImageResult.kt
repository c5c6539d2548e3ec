/*
 * Defines three states for an image load: loading, succeeded or failed.
 */
package com.syrerex.common.recipe

enum class AsyncImageResult { LOADING, SUCCESS, ERROR }
