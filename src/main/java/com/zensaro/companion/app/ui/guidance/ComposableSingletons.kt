/*
 * Holds ready-made composable lambdas, grouped in one nested object per guidance card or screen.
 * Each lambda renders its card with sample inputs: a session from createSessionFromRecipe or
 * previewRecipeSession, sample target info, a UTC system clock, Fahrenheit units and empty
 * callbacks. The fields are public vars that are read only when a lambda runs, so a lambda that
 * embeds another picks up whatever that field holds at composition time.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zensaro.common.recipe.createSessionFromRecipe
import com.zensaro.common.recipe.previewRecipeSession
import com.zensaro.common.theme.CommonTheme
import com.zensaro.companion.theme.AppTheme
import com.zensaro.model.TemperatureUnit
import com.zensaro.recipe.GuidanceType
import java.time.Clock
import java.util.UUID

object ComposableSingletons {

object ClassicRecipeGuidanceCardKt {
  /**
   * Forces the sample session into classic guidance by copying its recipe with
   * GuidanceType.CLASSIC, while the session's other fields stay as the sample produced them.
   */
  public var `lambda-1`: @Composable () -> Unit = {
          val classicSession = createSessionFromRecipe()
          val classicRecipe = classicSession.recipe
          ClassicRecipeGuidanceCard(
              clock = Clock.systemUTC(),
              session = classicSession.copy(recipe = classicRecipe.copy(guidanceType = GuidanceType.CLASSIC)),
              onCancel = {},
              onPauseToggled = {}
          )
      }
}
object GenericGuidanceCardKt {
  public var `lambda-1`: @Composable () -> Unit = {
          Column {
            val session = createSessionFromRecipe()
            // Paints a surface-coloured background in the medium theme shape behind the card,
            // because here the card sits in a plain Column rather than a Card.
            GenericGuidanceCard(clock = Clock.systemUTC(), modifier = Modifier.background(CommonTheme.colors.surface, CommonTheme.shapes.medium), session = session,
                onCancel = {}, onPauseToggled = {})
          }
      }

  /**
   * Reads lambda-1 when composed and wraps it in a 240 dp square Card, so the same card is shown
   * at a fixed small size.
   */
  public var `lambda-2`: @Composable () -> Unit = {
          Card(modifier = Modifier.size(240.dp), content = `lambda-1`)
      }
}
object GuidanceScreenKt {
  /**
   * Receiver form for use as an item in a lazy list scope; lambda-2 renders the same title without
   * that receiver.
   */
  public var `lambda-1`: @Composable LazyItemScope.() -> Unit = {
          GuidanceTitle()
      }

  public var `lambda-2`: @Composable () -> Unit = {
          GuidanceTitle()
      }
}
object GuidanceStepsKt {
  /**
   * completedDurationMs is 10 × 60 × 1,000 = 600,000 ms, which is ten minutes of progress.
   * lambda-2 repeats this at 20 × 60 × 1,000 = 1,200,000 ms to show a later point in the steps.
   */
  public var `lambda-1`: @Composable () -> Unit = {
          val session = createSessionFromRecipe()
          GuidanceSteps(session = session, completedDurationMs = 10 * 60 * 1_000, modifier = Modifier)
      }

  public var `lambda-2`: @Composable () -> Unit = {
          val session = createSessionFromRecipe()
          GuidanceSteps(session = session, completedDurationMs = 20 * 60 * 1_000, modifier = Modifier)
      }
}
object ImageGuidanceCardKt {
  public var `lambda-1`: @Composable () -> Unit = {
          ImageGuidanceCard(modifier = Modifier.fillMaxWidth()
              .wrapContentHeight()
              .padding(horizontal = AppTheme.spacing.medium), imageCardData = ImageCardData(PlaceholderImage.GRAPH_PLACEHOLDER_IMAGE))
      }

  /**
   * Places lambda-1 in a fixed 500 × 700 dp Card, so the full-width, wrap-height image card is
   * drawn inside a bounded frame.
   */
  public var `lambda-2`: @Composable () -> Unit = {
          Card(modifier = Modifier.size(width = 500.dp, height = 700.dp), content = `lambda-1`)
      }
}
object ProbeDashboardKt {
  public var `lambda-1`: @Composable () -> Unit = {
          ProbeDashboardPreview()
      }

  public var `lambda-2`: @Composable () -> Unit = {
          ProbeDashboardPreview()
      }
}
object ProbeGuidanceCardKt {
  /**
   * A new random UUID string is generated each time this lambda runs, so the card id changes on
   * every recomposition. The second field is null and the reading list is empty.
   */
  public var `lambda-1`: @Composable () -> Unit = {
          ProbeGuidanceCard(probeGuidanceCardData = ProbeGuidanceCardData(UUID.randomUUID().toString(), null, sampleProbeTargetInfo(), emptyList()),
              clock = Clock.systemUTC(), unit = TemperatureUnit.FAHRENHEIT, onCancel = {
            // no-op for preview
          }, onTemperatureReached = { _, _ ->
            // no-op for preview
          })
      }
}
object ProbedSessionGuidanceCardKt {
  /**
   * Covers the case with no readings and a null latest reading while the appliance is reported
   * alive.
   */
  public var `lambda-1`: @Composable () -> Unit = {
          ProbedSessionGuidanceCard(clock = Clock.systemUTC(), session = previewRecipeSession(),
              probeTargetInfo = sampleProbeTargetInfo(), readings = emptyList(), latestReading = null,
              temperatureUnit = TemperatureUnit.FAHRENHEIT, isApplianceAlive = true,
              onCancel = {}, onEditTargetTemp = {}, onStateChange = {})
      }
}
object TimedSessionGuidanceCardKt {
  /**
   * Pairs a recipe session with sample timed target info in Fahrenheit, with the appliance
   * reported alive.
   */
  public var `lambda-1`: @Composable () -> Unit = {
          TimedSessionGuidanceCard(session = createSessionFromRecipe(), clock = Clock.systemUTC(),
              targetInfo = sampleTimedTargetInfo(), temperatureUnit = TemperatureUnit.FAHRENHEIT,
              isApplianceAlive = true, onCancel = {}, onPauseToggled = {})
      }
}
object TimerGuidanceCardKt {
  public var `lambda-1`: @Composable () -> Unit = {
          val data = sampleCardData()
          TimerGuidanceCard(clock = Clock.systemUTC(), cardData = data,
              onCancel = {}, onPauseToggled = {})
      }
}

}
