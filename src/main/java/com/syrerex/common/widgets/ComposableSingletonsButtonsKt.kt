/*
 * Holds fixed composable lambdas for a button display and for button content. lambda-1 wraps
 * lambda-3 in a Surface. lambda-3 lays out three labelled columns, each showing an enabled and a
 * disabled button of one kind, with the empty lambda-4 through lambda-9 as their content slots.
 * The other vals each render one Text, or a rotated icon, ready to pass as a content slot. Lambdas
 * read one another only when they run, so their order in the object does not matter.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.R

/**
 * Warnings under these two names are suppressed for the whole object, covering every val below.
 */
@Suppress("FunctionName", "TestFunctionName")
object ComposableSingletonsButtonsKt {
    /**
     * Surface supplies the themed background behind the row; lambda-3 is looked up when this runs,
     * not at object creation.
     */
    val `lambda-1`: @Composable () -> Unit = {
        Surface(
            content = `ComposableSingletonsButtonsKt`.`lambda-3`,
        )
    }
    val `lambda-2`: @Composable () -> Unit = {
        Text(
            text = "Disabled",
        )
    }
    /**
     * padding comes before fillMaxWidth, so the 30dp margin is taken first and the row fills what
     * is left. On a 400dp-wide parent the three columns share 340dp, and SpaceEvenly splits the
     * leftover space into four equal gaps: columns totalling 280dp sit 15dp apart and 15dp from
     * each edge.
     */
    val `lambda-3`: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .padding(30.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // Each column follows one pattern: a label in textPrimary, a 16dp spacer, the enabled
            // button, another 16dp spacer, then the disabled one.
            Column {
                Text(
                    text = "Primary",
                    color = CommonTheme.colors.textPrimary,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The content slot is the empty lambda-4, so nothing is passed to draw inside the
                // button; this call and the next differ only in isEnabled and in which empty
                // lambda they get.
                PrimaryButton(
                    onClick = { },
                    isEnabled = true,
                    content = `ComposableSingletonsButtonsKt`.`lambda-4`,
                )
                Spacer(modifier = Modifier.height(16.dp))
                PrimaryButton(
                    onClick = { },
                    isEnabled = false,
                    content = `ComposableSingletonsButtonsKt`.`lambda-5`,
                )
            }
            Column {
                Text(
                    text = "Secondary",
                    color = CommonTheme.colors.textPrimary,
                )
                Spacer(modifier = Modifier.height(16.dp))
                SecondaryButton(
                    onClick = { },
                    isEnabled = true,
                    content = `ComposableSingletonsButtonsKt`.`lambda-6`,
                )
                Spacer(modifier = Modifier.height(16.dp))
                SecondaryButton(
                    onClick = { },
                    isEnabled = false,
                    content = `ComposableSingletonsButtonsKt`.`lambda-7`,
                )
            }
            Column {
                Text(
                    text = "Outline",
                    color = CommonTheme.colors.textPrimary,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // isEnabled is omitted here, so this button takes the parameter's default; the one
                // below passes false explicitly.
                OutlineButton(
                    onClick = { },
                    content = `ComposableSingletonsButtonsKt`.`lambda-8`,
                )
                Spacer(modifier = Modifier.height(16.dp))
                OutlineButton(
                    onClick = { },
                    isEnabled = false,
                    content = `ComposableSingletonsButtonsKt`.`lambda-9`,
                )
            }
        }
    }
    /**
     * lambda-4 to lambda-9 are all empty, but each is its own instance, so every button in
     * lambda-3 gets a separate content object.
     */
    val `lambda-4`: @Composable () -> Unit = {}
    val `lambda-5`: @Composable () -> Unit = {}
    val `lambda-6`: @Composable () -> Unit = {}
    val `lambda-7`: @Composable () -> Unit = {}
    val `lambda-8`: @Composable () -> Unit = {}
    val `lambda-9`: @Composable () -> Unit = {}


  /**
   * Each contentX val shows one Text whose testTag is "txt-" followed by its displayed text, so a
   * test can find it by that tag; change both strings together to keep them matched.
   */
  val contentA: @Composable () -> Unit = @Composable {
    Text(
      text = "Primary Button",
      modifier = Modifier.testTag("txt-Primary Button"),
    )
  }
  val contentB: @Composable () -> Unit = @Composable {
    Text(
      text = "Secondary Button",
      modifier = Modifier.testTag("txt-Secondary Button"),
    )
  }
  val contentC: @Composable () -> Unit = @Composable {
    Text(
      text = "Tertiary Button",
      modifier = Modifier.testTag("txt-Tertiary Button"),
    )
  }
  val contentD: @Composable () -> Unit = @Composable {
    Text(
      text = "Primary Icon Button",
      modifier = Modifier.testTag("txt-Primary Icon Button"),
    )
  }
  val contentE: @Composable () -> Unit = @Composable {
    Text(
      text = "Secondary Icon Button",
      modifier = Modifier.testTag("txt-Secondary Icon Button"),
    )
  }
  val contentF: @Composable () -> Unit = @Composable {
    Text(
      text = "Tertiary Icon Button",
      modifier = Modifier.testTag("txt-Tertiary Icon Button"),
    )
  }
  val contentG: @Composable () -> Unit = @Composable {
    Text(
      text = "Add to Recipe",
      modifier = Modifier.testTag("txt-Add to Recipe"),
    )
  }
  val contentH: @Composable () -> Unit = @Composable {
    Text(
      text = "Search",
      modifier = Modifier.testTag("txt-Search"),
    )
  }
  val contentJ: @Composable () -> Unit = @Composable {
    Text(
      text = "Show details",
      modifier = Modifier.testTag("txt-Show details"),
    )
  }
  private val contentK: @Composable () -> Unit = @Composable {
    Text(
      text = "Join rotisserie",
      modifier = Modifier.testTag("txt-Join rotisserie"),
    )
  }
  val contentM: @Composable () -> Unit = @Composable {
    Text(
      text = "Previous step",
      modifier = Modifier.testTag("txt-Previous step"),
    )
  }
  val contentN: @Composable () -> Unit = @Composable {
    Text(
      text = "Next step",
      modifier = Modifier.testTag("txt-Next step"),
    )
  }
  val contentP: @Composable () -> Unit = @Composable {
    Text(
      text = "Continue To Recipe",
      modifier = Modifier.testTag("txt-Continue To Recipe"),
    )
  }
  /**
   * This has the same text and tag as contentP; if both are on screen at once, a lookup by that
   * tag matches two nodes.
   */
  private val contentQ: @Composable () -> Unit = @Composable {
    Text(
      text = "Continue To Recipe",
      modifier = Modifier.testTag("txt-Continue To Recipe"),
    )
  }

  /**
   * This is a plain Text with no testTag, unlike the contentX vals above, and it shows the same
   * word as lambda-2.
   */
  val disabledTextContent: @Composable () -> Unit = @Composable {
    Text(
      text = "Disabled",
    )
  }

  /**
   * size(24.dp) fixes the layout box first; rotate(180f) then turns only the drawing about its
   * centre, so the icon appears upside down without changing its 24dp footprint. The description
   * comes from a string resource and is read by accessibility services.
   */
  val iconButtonContent: @Composable () -> Unit = @Composable {
    Icon(
      painter = painterResource(
        id = R.drawable.button_icon,
      ),
      contentDescription = stringResource(
        id = R.string.button_icon_description,
      ),
      modifier = Modifier.size(24.dp).rotate(180f),
    )
  }
}
