package com.syrerex.common.widgets

import a0.g0_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.v0_2
import androidx.compose.foundation.layout.v_2
import androidx.compose.runtime.Composable
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimerTarget
import t3.h_2
import w1.m_2

@Suppress("FunctionName", "TestFunctionName")
internal object ComposableSingletonsCookTargetIconKt {

  private val timedTargetContent: @Composable () -> Unit = @Composable {
    cookTargetIcon(target = TimedTarget.TIMED_1)
  }
  private val timerTargetContent: @Composable () -> Unit = @Composable {
    cookTargetIcon(target = TimerTarget.TIMER_1)
  }

  /**
   * Draws one icon per entry of the mock target map, in the map's iteration order. Each icon is
   * given the same weight of 1f.
   */
  val flowRowContent: @Composable g0_2.() -> Unit = @Composable {
    for (target in createMockProbeTargetMap().values) {
      cookTargetIcon(
        target = target,
        modifier = e_2.b(
          modifier = v0_2.i(m_2.a_5, h_2.i(50)),
          weight = 1f,
        ),
      )
    }
  }

  private val iconContent: @Composable () -> Unit = @Composable {
    // Wraps after 4 icons per row, with a gap of 8 between neighbours.
    v_2.g(
      horizontalArrangement = d_2.a.r(
        space = h_2.i(8),
      ),
      maxItemsInEachRow = 4,
      content = flowRowContent,
    )
  }
}
