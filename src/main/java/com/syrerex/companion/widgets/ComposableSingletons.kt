/*
 * Keeps four preview composables for WeberSwitchItem, each passing the preview title string, an
 * optional description, a fixed boolean and a no-op callback. Each has a private twin that places
 * it inside a Material3 Surface. As object properties, every lambda is built once and reused.
 */
package com.syrerex.companion.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName", "ObjectPropertyNaming")
internal object ComposableSingletons {
  internal object WeberSwitchItemKt {
    /**
     * Odd-numbered variants pass null for the description and even ones pass it; variants 1 and 2
     * pass true, 3 and 4 pass false.
     */
    val `switchItemPreview-1`: @Composable () -> Unit = {
      WeberSwitchItem(R.string.preview_switch_title, null, true, {})
    }

    private val `surfacePreview-1`: @Composable () -> Unit = {
      Surface(content = `switchItemPreview-1`)
    }

    val `switchItemPreview-2`: @Composable () -> Unit = {
      WeberSwitchItem(R.string.preview_switch_title, R.string.preview_switch_description, true, {})
    }

    private val `surfacePreview-2`: @Composable () -> Unit = {
      Surface(content = `switchItemPreview-2`)
    }

    val `switchItemPreview-3`: @Composable () -> Unit = {
      WeberSwitchItem(R.string.preview_switch_title, null, false, {})
    }

    private val `surfacePreview-3`: @Composable () -> Unit = {
      Surface(content = `switchItemPreview-3`)
    }

    val `switchItemPreview-4`: @Composable () -> Unit = {
      WeberSwitchItem(R.string.preview_switch_title, R.string.preview_switch_description, false, {})
    }

    private val `surfacePreview-4`: @Composable () -> Unit = {
      Surface(content = `switchItemPreview-4`)
    }
  }

}
