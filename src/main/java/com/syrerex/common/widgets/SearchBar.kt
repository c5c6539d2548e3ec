/*
 * Draws two rounded search bars that share the same theme colours, icon tint rule and placeholder
 * row. DecorativeSearchBar has no input: the whole surface is a tap target that calls
 * onSearchSelected, and the placeholder always shows. SearchBar is a controlled field: the caller
 * owns the TextFieldValue, gets every edit through onValueChange and must pass the new value back
 * in, or typing shows nothing. In both bars a Box stacks the placeholder underneath a Row that
 * holds the search icon, so the placeholder text sits to the right of the icon.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.dove
import com.syrerex.common.theme.olive
import com.syrerex.common.ui.R

/**
 * The opt-in is needed for testTagsAsResourceId, which exposes the test tag as a resource id for
 * UI automation.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DecorativeSearchBar(
    onSearchSelected: () -> Unit,
) {
    // Dark themes tint with olive, light themes with dove; SearchPlaceHolder picks its text colour
    // by the same rule.
    val iconTint = if (CommonTheme.colors.isDark) olive else dove

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        shape = RoundedCornerShape(32.dp),
        color = CommonTheme.colors.searchBarBackground,
        contentColor = CommonTheme.colors.onSearchBar,
    ) {
        // The clickable sits on the full-size Box, so a tap anywhere inside the rounded surface
        // fires onSearchSelected, including over the placeholder and the icon.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable { onSearchSelected() },
            contentAlignment = Alignment.CenterStart
        ) {
            // The placeholder is drawn first, so it lies under the icon Row; its 45dp horizontal
            // padding clears the 16dp start padding, the default 24dp icon and the 4dp spacer (16
            // + 24 + 4 = 44).
            SearchPlaceHolder(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
            )

            Row(
                modifier = Modifier
                    .semantics {
                        testTag = "txt-searchBar"
                        testTagsAsResourceId = true
                    }
                    .fillMaxSize()
                    .wrapContentHeight()
                    .padding(start = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null,
                    tint = iconTint
                )
                Spacer(Modifier.width(4.dp))
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    textValue: TextFieldValue,
    isFocused: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
    onSearchSelected: () -> Unit = { },
) {
    val iconTint = if (CommonTheme.colors.isDark) olive else dove
    val keyboardController = LocalSoftwareKeyboardController.current
    // remember keeps one FocusRequester across recompositions. It must be attached through the
    // focusRequester modifier before requestFocus runs, which holds because LaunchedEffect starts
    // after composition.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Keyed on Unit, this runs once when the bar enters composition; later changes to isFocused or
    // the text do not run it again. For example, entering with empty text and isFocused true
    // focuses the field, but entering with "abc" does not.
    LaunchedEffect(Unit) {
        if (textValue.text.isEmpty() && isFocused) focusRequester.requestFocus()
    }

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(SearchBarConstants.barHeight),
        shape = RoundedCornerShape(32.dp),
        color = CommonTheme.colors.searchBarBackground,
        contentColor = CommonTheme.colors.onSearchBar,
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
            // Shown only while the text is empty, and drawn behind the Row because the Box stacks
            // its children in order.
            if (textValue.text.isEmpty())
                SearchPlaceHolder()

            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentHeight()
                    .padding(start = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null,
                    tint = iconTint
                )
                Spacer(Modifier.width(4.dp))

                // weight(1f) gives the field all the width left after the icon and spacer, which
                // pushes the clear button to the end. On the keyboard Search action, the callback
                // runs first, then the keyboard is hidden and focus is cleared.
                BasicTextField(
                    value = textValue,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .semantics {
                            testTag = "txt-searchPlaceHolder"
                            testTagsAsResourceId = true
                        }
                        .focusRequester(focusRequester)
                        .weight(1f),
                    textStyle = CommonTheme.typography.body.copy(color = CommonTheme.colors.onSearchBar),
                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(
                        onSearch = {
                            onSearchSelected()
                            keyboardController?.hide()
                            focusManager.clearFocus()
                        }),
                    singleLine = true,
                    cursorBrush = SolidColor(iconTint)
                )
                // Clearing sends a fresh empty TextFieldValue through onValueChange, so the cursor
                // goes back to position 0. Focus is requested again so the user can keep typing
                // without tapping the field.
                if (textValue.text.isNotEmpty())
                    IconButton(onClick = {
                        onValueChange(TextFieldValue(""))
                        focusRequester.requestFocus()
                    }) {
                        Icon(
                            imageVector = Icons.Default.Clear,
                            contentDescription = stringResource(id = R.string.X), tint = iconTint
                        )
                    }

            }
        }
    }
}

/**
 * Empty text with isFocused false means the effect requests no focus and the placeholder is
 * visible.
 */
@Preview
@Composable
fun SearchBarPreview() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        content = {
            SearchBar(
                textValue = TextFieldValue(""),
                isFocused = false,
                onValueChange = {},
                onSearchSelected = {})
        })
}


/**
 * The 48dp height matches the decorative bar, so the placeholder text is centred vertically inside
 * that bar.
 */
@Composable
fun SearchPlaceHolder(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 45.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.T0),
            color = if (CommonTheme.colors.isDark) olive else dove,
            style = CommonTheme.typography.body,
        )
    }
}
