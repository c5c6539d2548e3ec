package com.zensaro.companion.app.ui.widgets

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.zensaro.common.recipe.scaledAsyncImage
import com.zensaro.recipe.data.ApplianceInfo
import com.syrerex.connect.R

@Composable
fun ApplianceImage(
    appliance: ApplianceInfo?,
    title: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
    modifier: Modifier,
) = scaledAsyncImage(
    url = appliance?.smallImageUrl,
    title = title,
    modifier = Modifier.size(50.dp).then(modifier),
    placeholderPainter = painterResource(R.drawable.ic_general_grill),
    errorPainter = painterResource(R.drawable.ic_general_grill),
    contentScale = contentScale,
)

/**
 * Opt-in is required by testTagsAsResourceId. There is no fixed size here, so the caller's
 * modifier sets it.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LargeApplianceImage(
    appliance: ApplianceInfo?,
    title: String? = null,
    modifier: Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    alignment: Alignment = Alignment.Center,
    description: String? = null,
) = scaledAsyncImage(
    url = appliance?.heroImageUrl,
    title = title,
    modifier = modifier.semantics {
        // Lets UI automation tools see test tags as resource ids.
        testTagsAsResourceId = true
        // Set only when a description is given.
        description?.let { this.contentDescription = it }
    },
    alignment = alignment,
    placeholderPainter = painterResource(R.drawable.ic_general_grill),
    errorPainter = painterResource(R.drawable.ic_general_grill),
    contentScale = contentScale,
)
