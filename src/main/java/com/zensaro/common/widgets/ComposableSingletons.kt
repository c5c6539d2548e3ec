/*
 * Builds a bordered, padded sample of labels, each with an extendHorizontally or extendVertically
 * call taking -8 or 8, and a second lambda that puts that sample in a fixed-size Surface. Both are
 * mutable properties, so the wrapper shows whatever `lambda-1` holds at the moment it runs.
 */
package com.zensaro.common.widgets

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.zensaro.common.theme.DeviceTheme

public object ComposableSingletons {
    public object ExtensionsKt {
        // Sample texts laid out with negative (overlap) and positive (extra) extensions.
        public var `lambda-1`: @Composable () -> Unit = {
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(DeviceTheme.dimens.padding)
                    .border(1.dp, Color.b())
            ) {
                // The Column sits at the Box's default top-start corner, while the two Texts after
                // it are placed on their own with Modifier.align, so they overlay the Box instead
                // of following the rows.
                Column {
                    Row {
                        Text("Overlap left", Modifier.extendHorizontally(-8))
                        Spacer(Modifier.width(20.dp))
                        Text("Overlap top", Modifier.extendVertically(-8))
                        Spacer(Modifier.width(20.dp))
                        Text("Extra on top", Modifier.extendVertically(8))
                        // Inside a Row the Spacer with weight 1 takes all width left after the
                        // other labels and the two 20 dp spacers, which pushes the last label to
                        // the row's end.
                        Spacer(Modifier.weight(1.0F))
                        Text("Overlap right", Modifier.extendHorizontally(-8))
                    }
                    Row {
                        Text("Extra on left", Modifier.extendHorizontally(8))
                        Spacer(Modifier.weight(1.0F))
                        Text("Extra on right", Modifier.extendHorizontally(8))
                    }
                }
                // This label gets both an 8 vertical and an 8 horizontal extension, chained after
                // its align on one modifier.
                Text(
                    "Extra on left and bottom",
                    Modifier.align(Alignment.c()).extendVertically(8).extendHorizontally(8)
                )
                Text("Overlap bottom", Modifier.align(Alignment.b()).extendVertically(-8))
            }
        }

        /**
         * Wraps `lambda-1` in a 450 by 200 dp Surface; `lambda-1` is a var read only when this
         * body runs, so reassigning it changes this sample too.
         */
        public var `lambda-2`: @Composable () -> Unit = {
            Surface(modifier = Modifier.size(450.dp, 200.dp), content = `lambda-1`)
        }
    }

}
