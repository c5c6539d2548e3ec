/*
 * Draws two pill-shaped 48 dp search bars in the common theme: a tap-only decorative bar that
 * reports clicks, and an editable bar whose text is held by the caller. Both stack
 * SearchPlaceHolder under a row that starts with a search icon; the editable bar adds a
 * single-line BasicTextField and a clear button. SearchBar is stateless, so each keystroke goes
 * out through onValueChange and only appears once the caller passes the new TextFieldValue back
 * in. The previews render both bars in the dark and light themes.
 */
package com.zensaro.common.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Close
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

import com.zensaro.common.theme.Black2
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.White
import com.zensaro.common.ui.R

/**
 * Has no text field: the whole surface is one click target, so a tap anywhere calls
 * onSearchSelected, and the placeholder text is always visible.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DecorativeSearchBar(
    onSearchSelected: () -> Unit
) {
    // The icon tint follows the same dark-mode switch as the placeholder text: Black2 when dark,
    // White otherwise.
    val background = if (CommonTheme.colors.isDarkMode) {
        Black2
    } else {White}
    // The Surface and the placeholder share this modifier, so both fill the width at the same 48
    // dp height.
    val searchBarModifier = Modifier
        .fillMaxWidth()
        .height(48.dp)
    Surface(
        modifier = searchBarModifier,
        shape = RoundedCornerShape(32.dp),
        color = CommonTheme.colors.surface,
        contentColor = CommonTheme.colors.textColor
    ) {
        // The clickable sits on a Box that fills the Surface, so taps on the placeholder and the
        // icon row reach onSearchSelected too.
        Box(modifier = Modifier
            .fillMaxSize()
            .clickable { onSearchSelected.invoke() }) {
            // Box draws its children in order, so the placeholder lies under the icon row.
            SearchPlaceHolder(modifier = searchBarModifier)
            Row(
                modifier = Modifier
                    .semantics {
                        // Exposing tags as resource ids lets UI Automator tests find this row by
                        // "txt-searchBar".
                        testTagsAsResourceId = true
                        testTag = "txt-searchBar"
                    }
                    .fillMaxSize()
                    .wrapContentHeight()
                    .padding(start = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null,
                    tint = background
                )
                Spacer(modifier = Modifier.size(4.dp))
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    textValue: TextFieldValue,
    focusedChanged: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
    onSearch: () -> Unit = {}
) {
    val background = if (CommonTheme.colors.isDarkMode) {
        Black2
    } else {White}
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }

    val focus = LocalFocusManager.current

    // Runs once on first composition: focus the empty field when requested
    LaunchedEffect(Unit) {
        // Because the key is Unit, this block never reruns. Later changes to textValue or
        // focusedChanged do not move focus; only the values from the first composition count.
        if (textValue.text.isEmpty() && focusedChanged) {
            focusRequester.requestFocus()
        }
    }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        shape = RoundedCornerShape(32.dp),
        color = CommonTheme.colors.surface,
        contentColor = CommonTheme.colors.textColor
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The placeholder shows only while the text is empty, and the clear button only while
            // it is not, so the two never appear together.
            if (textValue.text.isEmpty()) {
                SearchPlaceHolder()
            }
            // Worked example: 16 dp start padding, the 24 dp default icon and the 4 dp spacer put
            // the text at 44 dp. This is close to the placeholder's 45 dp inset, so typed text
            // starts roughly where the hint sat.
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
                    tint = background
                )
                Spacer(modifier = Modifier.size(4.dp))
                // weight(1f) gives the field all the width left in the row, which keeps the clear
                // button at the end. The Search IME action calls onSearch, then hides the keyboard
                // if a controller exists, then clears focus.
                BasicTextField(
                    value = textValue,
                    onValueChange = { onValueChange(it) },
                    textStyle = CommonTheme.typography.body.copy(color = CommonTheme.colors.textColor),
                    modifier = modifier
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "txt-searchPlaceHolder"
                        }
                        .focusRequester(focusRequester)
                        .weight(1f),
                    cursorBrush = SolidColor(background),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        imeAction = ImeAction.Search
                    ),
                    keyboardActions = KeyboardActions(onSearch = {
                        onSearch.invoke()
                        keyboardController?.hide()
                        focus.clearFocus()
                    }),
                    singleLine = true
                )
                // Clearing sends a fresh empty TextFieldValue through onValueChange, so the caller
                // must apply it. Focus is then requested again so typing can go on without another
                // tap.
                if (textValue.text.isNotEmpty()) {
                    IconButton(onClick = {
                        onValueChange(TextFieldValue(text = ""))
                        focusRequester.requestFocus()
                    }) {
                        Icon(
                            imageVector = Icons.Outlined.Close,
                            contentDescription = stringResource(id = R.string.S),
                            tint = background
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun SearchPlaceHolder(modifier: Modifier = Modifier) {
    // The 45 dp horizontal padding insets the hint past the search icon. The hint color uses the
    // same dark-mode switch as the bars' icons.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 45.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.Q0),
            color = if (CommonTheme.colors.isDarkMode) {
                Black2
            } else {
                White
            },
            style = CommonTheme.typography.body
        )
    }
}

@Composable
@Preview
fun SearchBarPreview() {
    // Shows only the placeholder, with no explicit CommonTheme call around it.
    Surface(modifier = Modifier.fillMaxSize()) {
        SearchPlaceHolder(
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview
@Composable
fun SearchBarDarkPreview() {
    CommonTheme(darkTheme = true) {
        Surface(modifier = Modifier.fillMaxWidth()) {
            Column(verticalArrangement = Arrangement.Center) {
                DecorativeSearchBar {

                }
                Spacer(modifier = Modifier.size(16.dp))
                // Empty text shows the placeholder and no clear button. With focusedChanged false,
                // no focus is requested.
                SearchBar(textValue = TextFieldValue(), focusedChanged = false,
                    onValueChange = {})
                Spacer(modifier = Modifier.size(16.dp))
                // Non-empty text hides the placeholder and shows the clear button. The
                // onValueChange here ignores input, so the preview text never changes.
                SearchBar(textValue = TextFieldValue(text = "Tester"),
                    focusedChanged = false,
                    onValueChange = { })
            }
        }
    }
}

@Preview
@Composable
fun SearchBarLightPreview() {
    // Same three bars as the dark preview, rendered with the light theme colors.
    CommonTheme(darkTheme = false) {
        Surface(modifier = Modifier.fillMaxWidth()) {
            Column(verticalArrangement = Arrangement.Center) {
                DecorativeSearchBar {

                }
                Spacer(modifier = Modifier.size(16.dp))
                SearchBar(textValue = TextFieldValue(), focusedChanged = false,
                    onValueChange = {})
                Spacer(modifier = Modifier.size(16.dp))
                SearchBar(textValue = TextFieldValue(text = "Tester"),
                    focusedChanged = false,
                    onValueChange = { })
            }
        }
    }
}
