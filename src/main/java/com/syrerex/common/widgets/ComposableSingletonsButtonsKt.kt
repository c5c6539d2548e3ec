package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme

object ComposableSingletonsButtonsKt {
    /**
     * lambda-3 is read when this lambda runs, not when the object initialises. So referring to a
     * val declared later does not see null.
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
     * Three columns, one per button style. Each shows an enabled button above a disabled one, with
     * 16.dp spacers. Only enabled differs within a pair, so the two states can be compared side by
     * side.
     */
    val `lambda-3`: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .padding(30.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.i,
        ) {
            Column {
                Text(
                    text = "Primary",
                    color = CommonTheme.colors.textPrimary,
                )
                Spacer(modifier = Modifier.height(16.dp))
                buttonPrimary(
                    click = { },
                    enabled = true,
                    content = `ComposableSingletonsButtonsKt`.`lambda-4`,
                )
                Spacer(modifier = Modifier.height(16.dp))
                buttonPrimary(
                    click = { },
                    enabled = false,
                    content = `ComposableSingletonsButtonsKt`.`lambda-5`,
                )
            }
            Column {
                Text(
                    text = "Secondary",
                    color = CommonTheme.colors.textPrimary,
                )
                Spacer(modifier = Modifier.height(16.dp))
                buttonSecondary(
                    click = { },
                    enabled = true,
                    content = `ComposableSingletonsButtonsKt`.`lambda-6`,
                )
                Spacer(modifier = Modifier.height(16.dp))
                buttonSecondary(
                    click = { },
                    enabled = false,
                    content = `ComposableSingletonsButtonsKt`.`lambda-7`,
                )
            }
            Column {
                Text(
                    text = "Outline",
                    color = CommonTheme.colors.textPrimary,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // enabled is omitted here, so this button takes the parameter's default; the one
                // below passes false explicitly.
                weberOutlineButton(
                    click = { },
                    content = `ComposableSingletonsButtonsKt`.`lambda-8`,
                )
                Spacer(modifier = Modifier.height(16.dp))
                weberOutlineButton(
                    click = { },
                    enabled = false,
                    content = `ComposableSingletonsButtonsKt`.`lambda-9`,
                )
            }
        }
    }
    /**
     * Empty content slots for the six buttons in lambda-3. They are identical but kept as separate
     * vals, one per button.
     */
    val `lambda-4`: @Composable () -> Unit = {}
    val `lambda-5`: @Composable () -> Unit = {}
    val `lambda-6`: @Composable () -> Unit = {}
    val `lambda-7`: @Composable () -> Unit = {}
    val `lambda-8`: @Composable () -> Unit = {}
    val `lambda-9`: @Composable () -> Unit = {}
}
