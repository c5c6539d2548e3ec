package com.syrerex.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.silver
import e1.u1_2

/**
 * Full-width column on a silver background: the text padded by CommonTheme.dimensions.padding,
 * then u1_2.f drawn with the same Color.a() as the text.
 */
@Composable
fun PreviewHint(text: String) = Column(
    modifier = Modifier
        .background(color = silver)
        .fillMaxWidth(),
    verticalArrangement = Arrangement.k(),
    horizontalAlignment = Alignment.k()
) {
    Text(
        text = text,
        modifier = Modifier.padding(CommonTheme.dimensions.padding),
        color = Color.a(),
        style = MaterialTheme.typography.a()
    )

    u1_2.f(color = Color.a())
}
