package com.syrerex.common.widgets

import a2.j_2
import a3.d_2
import a3.f_2
import androidx.compose.foundation.layout.v0_2
import androidx.compose.runtime.Composable
import com.syrerex.common.ui.R
import e1.o2_2
import e1.sa_2
import t3.h_2
import w1.m_2

/**
 * Holds each button label as one shared lambda. Every label that carries a test tag uses "txt-"
 * followed by its exact text.
 */
@Suppress("FunctionName", "TestFunctionName")
object ComposableSingletonsButtonsKt {

  /**
   * Changing a label means changing its tag too, or the "txt-<text>" pairing breaks.
   */
  val contentA: @Composable () -> Unit = @Composable {
    sa_2.j(
      text = "Primary Button",
      modifier = TestTagModifier(
        testTag = "txt-Primary Button",
      ),
    )
  }
  val contentB: @Composable () -> Unit = @Composable {
    sa_2.j(
      text = "Secondary Button",
      modifier = TestTagModifier(
        testTag = "txt-Secondary Button",
      ),
    )
  }
  val contentC: @Composable () -> Unit = @Composable {
    sa_2.j(
      text = "Tertiary Button",
      modifier = TestTagModifier(
        testTag = "txt-Tertiary Button",
      ),
    )
  }
  val contentD: @Composable () -> Unit = @Composable {
    sa_2.j(
      text = "Primary Icon Button",
      modifier = TestTagModifier(
        testTag = "txt-Primary Icon Button",
      ),
    )
  }
  val contentE: @Composable () -> Unit = @Composable {
    sa_2.j(
      text = "Secondary Icon Button",
      modifier = TestTagModifier(
        testTag = "txt-Secondary Icon Button",
      ),
    )
  }
  val contentF: @Composable () -> Unit = @Composable {
    sa_2.j(
      text = "Tertiary Icon Button",
      modifier = TestTagModifier(
        testTag = "txt-Tertiary Icon Button",
      ),
    )
  }
  val contentG: @Composable () -> Unit = @Composable {
    sa_2.j(
      text = "Add to Recipe",
      modifier = TestTagModifier(
        testTag = "txt-Add to Recipe",
      ),
    )
  }
  val contentH: @Composable () -> Unit = @Composable {
    sa_2.j(
      text = "Search",
      modifier = TestTagModifier(
        testTag = "txt-Search",
      ),
    )
  }
  val contentJ: @Composable () -> Unit = @Composable {
    sa_2.j(
      text = "Show details",
      modifier = TestTagModifier(
        testTag = "txt-Show details",
      ),
    )
  }
  private val contentK: @Composable () -> Unit = @Composable {
    sa_2.j(
      text = "Join rotisserie",
      modifier = TestTagModifier(
        testTag = "txt-Join rotisserie",
      ),
    )
  }
  val contentM: @Composable () -> Unit = @Composable {
    sa_2.j(
      text = "Previous step",
      modifier = TestTagModifier(
        testTag = "txt-Previous step",
      ),
    )
  }
  val contentN: @Composable () -> Unit = @Composable {
    sa_2.j(
      text = "Next step",
      modifier = TestTagModifier(
        testTag = "txt-Next step",
      ),
    )
  }
  val contentP: @Composable () -> Unit = @Composable {
    sa_2.j(
      text = "Continue To Recipe",
      modifier = TestTagModifier(
        testTag = "txt-Continue To Recipe",
      ),
    )
  }
  /**
   * Same text and tag as contentP, so both produce nodes that cannot be told apart by tag.
   */
  private val contentQ: @Composable () -> Unit = @Composable {
    sa_2.j(
      text = "Continue To Recipe",
      modifier = TestTagModifier(
        testTag = "txt-Continue To Recipe",
      ),
    )
  }

  /**
   * Has no modifier, so this label carries no test tag, unlike the others.
   */
  val disabledTextContent: @Composable () -> Unit = @Composable {
    sa_2.j(
      text = "Disabled",
    )
  }

  /**
   * Icon content for the icon buttons. The image is drawn rotated 180 degrees, and its description
   * comes from a string resource so it can be localised.
   */
  val iconButtonContent: @Composable () -> Unit = @Composable {
    o2_2.d(
      painter = d_2.c(
        id = R.drawable.button_icon,
      ),
      contentDescription = f_2.b(
        resId = R.string.button_icon_description,
      ),
      modifier = j_2.a(
        modifier = v0_2.q(m_2.a_5, h_2.i(24)),
        rotation = 180f,
      ),
    )
  }
}
