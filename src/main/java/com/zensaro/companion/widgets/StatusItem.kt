/*
 * Shows a labelled value as a two-line column, with the name above the value. A resource-id
 * overload resolves the label string and hands off to the text overload, which does the layout and
 * accessibility work. Both overloads compose nothing when the value is null. Optional descriptions
 * replace what accessibility services read for each line. Light and dark previews render three
 * sample rows through one shared preview screen.
 */
package com.zensaro.companion.widgets

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zensaro.common.theme.LabelPrimary
import com.zensaro.companion.R
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.ThemeProvider

@Composable
fun StatusItem(
    @StringRes nameRes: Int,
    value: String?,
    modifier: Modifier = Modifier,
    nameDescription: String? = null,
    valueDescription: String? = null,
) {
    // With a null value nothing is composed and the string resource is never looked up, so callers
    // can pass optional fields straight through.
    value?.let {
        StatusItem(
            nameText = stringResource(nameRes),
            value = value,
            modifier = modifier,
            nameDescription = nameDescription,
            valueDescription = valueDescription
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun StatusItem(
    nameText: String,
    value: String?,
    modifier: Modifier = Modifier,
    nameDescription: String? = null,
    valueDescription: String? = null,
) {
    val dimensions = AppTheme.dimensions
    // A null value emits no layout, so no empty padded gap is left in the parent. The caller's
    // modifier is chained after the padding and merged semantics, so a test tag or extra padding
    // it supplies applies inside the fixed vertical spacing.
    value?.let {
        // Name and value are read out together as one element.
        Column(
            modifier = Modifier
                .padding(top = dimensions.smallMaterialSpacing, bottom = dimensions.smallMaterialSpacing)
                .semantics(mergeDescendants = true) {}
                .then(modifier)
        ) {
            // Without nameDescription this Text gets a plain Modifier and is announced by its own
            // text. With a description, that description is read instead inside the merged node.
            Text(
                text = nameText,
                modifier = nameDescription?.let { description: String ->
                    Modifier.semantics {
                        // Exposes test tags in this subtree as resource ids for UI Automator
                        // tooling, and is set only when a description is supplied.
                        testTagsAsResourceId = true
                        contentDescription = description
                    }
                } ?: Modifier,
                color = AppTheme.colors.labelSecondary,
                style = AppTheme.typography.subhead,
            )
            // The colour comes straight from the common theme module rather than from
            // AppTheme.colors, unlike the name line.
            Text(
                text = it,
                modifier = valueDescription?.let { description: String ->
                    Modifier.semantics {
                        testTagsAsResourceId = true
                        contentDescription = description
                    }
                } ?: Modifier,
                color = LabelPrimary,
                style = AppTheme.typography.headline,
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0x00FFFFFF)
@Composable
private fun LightPreview() {
    // Same sample screen as DarkPreview, with the light theme selected.
    ThemeProvider(isDarkTheme = false) {
        FakeStatusItemScreen()
    }
}

@Preview(showBackground = true, backgroundColor = 0x00FFFFFF)
@Composable
private fun DarkPreview() {
    ThemeProvider(isDarkTheme = true) {
        FakeStatusItemScreen()
    }
}

@Composable
private fun FakeStatusItemScreen() {
    Surface {
        Column(
            modifier = Modifier
                .padding(8.dp)
                .background(Color.White)
        ) {
            // Each sample row passes its test tag through modifier, so the tag lands on the merged
            // Column.
            StatusItem(
                nameRes = R.string.permit_name_small,
                value = "Swimming Pool Fence Permit",
                modifier = Modifier.testTag("applet_name")
            )
            StatusItem(
                nameRes = R.string.permit_address_small,
                value = "100 Example St, Springfield",
                modifier = Modifier.testTag("applet_address")
            )
            StatusItem(
                nameRes = R.string.contractor_name_small,
                value = "Self Install",
                modifier = Modifier.testTag("applet_contractor_name_value")

            )
        }
    }
}
