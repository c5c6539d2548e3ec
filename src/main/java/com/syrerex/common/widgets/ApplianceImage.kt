/*
 * Shows appliance pictures loaded by URL through ScaledAsyncImage, using the same grill drawable
 * as both the placeholder and the error image. The ApplianceInfo overload of ApplianceImage takes
 * the appliance's smallImageUrl and forwards it to the URL overload, which fixes the image at 50
 * dp. LargeApplianceImage uses heroImageUrl instead, leaves sizing to the caller's modifier, and
 * adds test-tag and description semantics.
 */
package com.syrerex.common.widgets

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
import com.syrerex.common.recipe.ScaledAsyncImage
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.connect.R

/**
 * A null appliance yields a null URL, which is passed on unchanged to the URL overload.
 */
@Composable
fun ApplianceImage(
    appliance: ApplianceInfo?,
    title: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
    modifier: Modifier,
) = ApplianceImage(url = appliance?.smallImageUrl, title = title, contentScale = contentScale, modifier = modifier)

/**
 * The same small appliance image, for callers that hold only the image URL.
 */
@Composable
fun ApplianceImage(
    url: String?,
    title: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
    modifier: Modifier,
) = ScaledAsyncImage(
    imageUrl = url,
    contentDescription = title,
    modifier = Modifier.size(50.dp).then(modifier),
    placeholder = painterResource(R.drawable.ic_general_grill),
    error = painterResource(R.drawable.ic_general_grill),
    contentScale = contentScale,
)

/**
 * The opt-in is needed because testTagsAsResourceId is marked experimental in Compose UI.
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
) = ScaledAsyncImage(
    imageUrl = appliance?.heroImageUrl,
    contentDescription = title,
    modifier = modifier.semantics {
        // Exposes test tags in this subtree as resource ids, so UI Automator tests can find them.
        testTagsAsResourceId = true
        // Semantics get a contentDescription only when description is non-null; with null, the
        // modifier adds none and title remains the image's description.
        description?.let { this.contentDescription = it }
    },
    alignment = alignment,
    placeholder = painterResource(R.drawable.ic_general_grill),
    error = painterResource(R.drawable.ic_general_grill),
    contentScale = contentScale,
)
