/*
 * Holds composable lambdas that render CookTargetIcon, either for one fixed timed or timer target
 * or for every value of createMockProbeTargetMap in a wrapping grid. flowRowContent supplies the
 * icons and iconContent places them inside a FlowRow.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimerTarget
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalLayoutApi::class)
@Suppress("FunctionName", "TestFunctionName")
internal object ComposableSingletonsCookTargetIconKt {

  private val timedTargetContent: @Composable () -> Unit = @Composable {
    CookTargetIcon(cookTarget = TimedTarget.TIMED_1)
  }
  private val timerTargetContent: @Composable () -> Unit = @Composable {
    CookTargetIcon(cookTarget = TimerTarget.TIMER_1)
  }

  /**
   * The FlowRowScope receiver is needed because weight(1f) is a FlowRow scope modifier; each icon
   * is 50 dp and icons in a row share its width evenly.
   */
  val flowRowContent: @Composable FlowRowScope.() -> Unit = @Composable {
    // Icons follow the map's value iteration order.
    for (target in createMockProbeTargetMap().values) {
      CookTargetIcon(
        cookTarget = target,
        modifier = Modifier.size(50.dp).weight(1f),
      )
    }
  }

  private val iconContent: @Composable () -> Unit = @Composable {
    // With at most four items per row and 8 dp gaps, a fifth target wraps onto a second row.
    FlowRow(
      horizontalArrangement = Arrangement.spacedBy(
        space = 8.dp,
      ),
      maxItemsInEachRow = 4,
      content = flowRowContent,
    )
  }
}
