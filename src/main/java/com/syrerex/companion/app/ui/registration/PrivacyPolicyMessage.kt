/*
 * Renders the privacy policy description as one small, dimmed text, with the whole text linked to
 * a URL. It is tagged for UI tests under testTagValue.
 */
package com.syrerex.companion.app.ui.registration

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import com.syrerex.companion.theme.AppTheme

@Composable
fun PrivacyPolicyMessage(
    privacyPolicyDescription: String,
    privacyPolicyUrl: String,
    testTagValue: String
) {
    val privacyPolicyText = buildAnnotatedString {
        // The whole description is wrapped in the link, so a tap anywhere on it opens
        // privacyPolicyUrl.
        withLink(LinkAnnotation.Url(url = privacyPolicyUrl)) {
            append(privacyPolicyDescription)
        }
    }

    BasicText(
        text = privacyPolicyText,
        modifier = Modifier.semantics {
            // The test tag is exposed as a resource id, so view-based test tools can find this
            // text by testTagValue.
            testTagsAsResourceId = true
            testTag = testTagValue
        },
        style = AppTheme.typography.bodySmall.copy(
            color = AppTheme.colors.onSurface.copy(alpha = 0.6f)
        )
    )
}
