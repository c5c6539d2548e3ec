package com.syrerex.common.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.orange
import com.syrerex.common.theme.PlaceholderTint
import com.syrerex.common.theme.Tan
import com.syrerex.common.ui.R

internal object HorizontalRecipeListLambda {
    @Composable
    fun drawImage() {
        // Background and tint both switch on isDark: orange with Color.White in dark themes, Tan
        // with PlaceholderTint otherwise. With a null contentDescription, accessibility services
        // treat the image as decorative.
        Image(
            painter = painterResource(R.drawable.recipe_placeholder),
            contentDescription = null,
            modifier = Modifier
                .background(if (CommonTheme.colors.isDark) orange else Tan)
                .fillMaxSize(),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(if (CommonTheme.colors.isDark) Color.White else PlaceholderTint),
        )
    }

}
