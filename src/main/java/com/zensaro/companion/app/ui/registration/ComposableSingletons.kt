/*
 * Holds shared composable lambdas for three registration screens: email capture, product
 * registration rationale and the product registration form. Each lambda is a
 * composableLambdaInstance whose integer key is passed again to traceEventStart. When the composer
 * is skipping and the masked changed flags match, the lambda jumps to its group end; otherwise it
 * emits its content between guarded trace start and end calls. Most lambdas show one localized
 * Text. Several wrap a sibling lambda in a CompositionLocalProvider that sets LocalContentAlpha,
 * and three draw a whole screen's content with fixed inputs and no-op callbacks.
 */
package com.zensaro.companion.app.ui.registration

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.syrerex.connect.R

// Composable lambdas used by EmailCaptureScreen.kt
object `ComposableSingletons$EmailCaptureScreenKt` {
    /**
     * Slot content with a RowScope receiver, so it fits where a row-scoped content lambda is
     * expected. It ignores the receiver and shows only the localized "done" string. Because it is
     * a val of an object, one instance is built when the object is first used and then shared by
     * every call site and recomposition. The key here equals the one given to traceEventStart
     * below, so keep the two in step when either changes.
     */
    val lambda1: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-801030783,
        false) { it: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) ==
            0x10 && composer.skipping
        ) {
            // Runs only when both tests pass: the masked changed flags equal the tested value and
            // the composer reports skipping. The runtime then keeps what this group emitted
            // before, and nothing in the else branch runs, including the stringResource lookup.
            composer.skipToGroupEnd()
        } else {
            // Tracing is opt-in. The start and end calls are each guarded by isTraceInProgress, so
            // with no trace running the body only pays for the two checks. The start and end must
            // stay paired around the same body.
            if (isTraceInProgress()) {
                traceEventStart(
                    -801030783,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.registration.ComposableSingletons\$EmailCaptureScreenKt.lambda-1.<anonymous> (EmailCaptureScreen.kt:213)"
                )
            }
            // The text is looked up with stringResource on every run that is not skipped, so it
            // follows the current resources. No typography style is passed here, unlike the label
            // lambdas below that take one from MaterialTheme.
            Text(
                stringResource(R.string.done, composer, 0),
                null,  // modifier
                0L,  // color
                0L,  // fontSize
                null,  // fontStyle
                null,  // fontWeight
                null,  // fontFamily
                0L,  // letterSpacing
                null,  // textDecoration
                null,  // textAlign
                0L,  // lineHeight
                0,  // TextOverflow
                false,  // softWrap
                0,  // maxLines
                0,  // minLines
                null,  // onTextLayout
                null,  // style
                composer,
                0, 0, 0x1fffe
            )
            // Closes the trace section opened before the Text, using the same guard as the start.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Label content with no receiver. In this object lambda3 invokes it through a
     * CompositionLocalProvider, so its text is drawn under the alpha set there.
     */
    val lambda2: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1053903754,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) ==
            0x2 && composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1053903754,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.registration.ComposableSingletons\$EmailCaptureScreenKt.lambda-2.<anonymous> (EmailCaptureScreen.kt:273)"
                )
            }
            // The style argument is read from MaterialTheme.getTypography on each run, so the
            // label follows the active theme rather than a fixed style.
            Text(
                stringResource(R.string.enter_email_address, composer, 0),
                null,  // modifier
                0L,  // color
                0L,  // fontSize
                null,  // fontStyle
                null,  // fontWeight
                null,  // fontFamily
                0L,  // letterSpacing
                null,  // textDecoration
                null,  // textAlign
                0L,  // lineHeight
                0,  // TextOverflow
                false,  // softWrap
                0,  // maxLines
                0,  // minLines
                null,  // onTextLayout
                MaterialTheme.getTypography(
                    composer,
                    MaterialTheme.`$stable`
                ).a(),  // style
                composer,
                0, 0, 0xfffe
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Wraps lambda2 so that it composes with LocalContentAlpha bound to the value from
     * ContentAlpha.b. Content that reads LocalContentAlpha, such as Material Text when no color is
     * given, picks up that alpha.
     */
    val lambda3: Function2<Composer, Int, Any?> = composableLambdaInstance(
        923808054,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) ==
            0x2 && composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    923808054,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.registration.ComposableSingletons\$EmailCaptureScreenKt.lambda-3.<anonymous> (EmailCaptureScreen.kt:272)"
                )
            }
            // The provided value applies only to composition inside this call. lambda2 must
            // therefore be the content passed here and not be called after it. lambda2 is read
            // from this object each time this body runs, not captured when the object is built.
            CompositionLocalProvider(
                arrayOf(LocalContentAlpha.provides(
                    ContentAlpha.b(
                        composer,
                        ContentAlpha.`$stable`
                    )
                )),
                lambda2,
                composer,
                0x38
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }


    /**
     * A second RowScope slot built like lambda1, but it shows the ok_button_text string; the
     * receiver is again unused.
     */
    val lambda4: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        1087746763,
        false
    ) { it: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) ==
            0x10 && composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1087746763,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.registration.ComposableSingletons\$EmailCaptureScreenKt.lambda-4.<anonymous> (EmailCaptureScreen.kt:353)"
                )
            }
            // As in lambda1, no style is supplied, so this text carries no theme typography of its
            // own.
            Text(
                stringResource(R.string.ok_button_text, composer, 0),
                null,  // modifier
                0L,  // color
                0L,  // fontSize
                null,  // fontStyle
                null,  // fontWeight
                null,  // fontFamily
                0L,  // letterSpacing
                null,  // textDecoration
                null,  // textAlign
                0L,  // lineHeight
                0,  // TextOverflow
                false,  // softWrap
                0,  // maxLines
                0,  // minLines
                null,  // onTextLayout
                null,  // style
                composer,
                0, 0, 0x1fffe
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Draws the whole email capture content with fixed inputs. The state is
     * EmailRegistrationState.UNKNOWN, and each callback ignores its argument.
     */
    val lambda5: Function2<Composer, Int, Any?> = composableLambdaInstance(
        733841037,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) ==
            0x2 && composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    733841037,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.registration.ComposableSingletons\$EmailCaptureScreenKt.lambda-5.<anonymous> (EmailCaptureScreen.kt:364)"
                )
            }
            // Inputs in order: the UNKNOWN state, a state callback, a String callback, the literal
            // "Privacy Policy here.", an empty string and a no-arg callback. Since all three
            // callbacks do nothing, user actions in what is drawn reach no handler, and the layout
            // shown is the one emailCaptureContent gives for UNKNOWN.
            emailCaptureContent(
                EmailRegistrationState.UNKNOWN,
                { _: EmailRegistrationState -> },
                { _: String -> },
                "Privacy Policy here.",
                "",
                {},
                composer,
                0x36db6
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

// Composable lambdas used by ProductRegistrationRationaleScreen.kt
object `ComposableSingletons$ProductRegistrationRationaleScreenKt` {
    /**
     * Only lambda of the rationale screen. It draws ProductRegistrationRationaleContent with fixed
     * inputs and the same skip and trace scheme as the lambdas above.
     */
    val lambda1: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1356590857,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) ==
            0x2 && composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1356590857,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.registration.ComposableSingletons\$ProductRegistrationRationaleScreenKt.lambda-1.<anonymous> (ProductRegistrationRationaleScreen.kt:109)"
                )
            }
            // The rationale is null and goBackOnClick and retryActionClicked are empty lambdas.
            // What appears is whatever the content composable draws for a null rationale, and its
            // back and retry actions do nothing.
            ProductRegistrationRationaleContent(
                productRegistrationRationale = null,
                goBackOnClick = {

                },
                retryActionClicked = {

                },
                composer,
                0x1b6
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

// Composable lambdas used by ProductRegistrationFormScreen.kt
object `ComposableSingletons$ProductRegistrationFormScreenKt` {
    /**
     * First-name label for the form. Inside this object it is composed only through lambda2, which
     * sets the content alpha.
     */
    val lambda1: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1500804320,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) ==
            0x2 && composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1500804320,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.registration.ComposableSingletons\$ProductRegistrationFormScreenKt.lambda-1.<anonymous> (ProductRegistrationFormScreen.kt:199)"
                )
            }
            // Styled from MaterialTheme typography like the email label, so the first-name and
            // email labels change together when the theme's typography changes.
            Text(
                stringResource(R.string.product_registration_first_name, composer, 0),
                null,  // modifier
                0L,  // color
                0L,  // fontSize
                null,  // fontStyle
                null,  // fontWeight
                null,  // fontFamily
                0L,  // letterSpacing
                null,  // textDecoration
                null,  // textAlign
                0L,  // lineHeight
                0,  // TextOverflow
                false,  // softWrap
                0,  // maxLines
                0,  // minLines
                null,  // onTextLayout
                MaterialTheme.getTypography(
                    composer,
                    MaterialTheme.`$stable`
                ).a(),  // style
                composer,
                0, 0, 0xfffe
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Wraps lambda1 in a CompositionLocalProvider for LocalContentAlpha, the same way the email
     * capture object's lambda3 wraps its label.
     */
    val lambda2: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -843005536,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) ==
            0x2 && composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -843005536,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.registration.ComposableSingletons\$ProductRegistrationFormScreenKt.lambda-2.<anonymous> (ProductRegistrationFormScreen.kt:198)"
                )
            }
            // lambda1 is passed as the provider's content so the alpha binding covers it. Passing
            // a different sibling here would change which label gets this alpha.
            CompositionLocalProvider(
                arrayOf(LocalContentAlpha.provides(
                    ContentAlpha.b(
                        composer,
                        ContentAlpha.`$stable`
                    )
                )),
                lambda1,
                composer,
                0x38
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Last-name label, built the same way as lambda1 but with the product_registration_last_name
     * string. Within this object it is composed through lambda4.
     */
    val lambda3: Function2<Composer, Int, Any?> = composableLambdaInstance(
        982792279,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) ==
            0x2 && composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    982792279,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.registration.ComposableSingletons\$ProductRegistrationFormScreenKt.lambda-3.<anonymous> (ProductRegistrationFormScreen.kt:231)"
                )
            }
            // Same theme typography source as the first-name label, so both name labels share one
            // style.
            Text(
                stringResource(R.string.product_registration_last_name, composer, 0),
                null,  // modifier
                0L,  // color
                0L,  // fontSize
                null,  // fontStyle
                null,  // fontWeight
                null,  // fontFamily
                0L,  // letterSpacing
                null,  // textDecoration
                null,  // textAlign
                0L,  // lineHeight
                0,  // TextOverflow
                false,  // softWrap
                0,  // maxLines
                0,  // minLines
                null,  // onTextLayout
                MaterialTheme.getTypography(
                    composer,
                    MaterialTheme.`$stable`
                ).a(),  // style
                composer,
                0, 0, 0xfffe
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Alpha wrapper for lambda3, mirroring lambda2 for the first-name label.
     */
    val lambda4: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -855616233,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) ==
            0x2 && composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -855616233,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.registration.ComposableSingletons\$ProductRegistrationFormScreenKt.lambda-4.<anonymous> (ProductRegistrationFormScreen.kt:230)"
                )
            }
            // Only lambda3 is wrapped here. Each label has its own wrapper lambda, so each wrapper
            // has its own key and trace label.
            CompositionLocalProvider(
                arrayOf(LocalContentAlpha.provides(
                    ContentAlpha.b(
                        composer,
                        ContentAlpha.`$stable`
                    )
                )),
                lambda3,
                composer,
                0x38
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Email label for the form. It uses the same enter_email_address string as the email capture
     * object's lambda2, but it is a separate instance with its own key in this object.
     */
    val lambda5: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1148872808,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) ==
            0x2 && composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1148872808,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.registration.ComposableSingletons\$ProductRegistrationFormScreenKt.lambda-5.<anonymous> (ProductRegistrationFormScreen.kt:263)"
                )
            }
            // Themed through MaterialTheme typography, matching the two name labels above it.
            Text(
                stringResource(R.string.enter_email_address, composer, 0),
                null,  // modifier
                0L,  // color
                0L,  // fontSize
                null,  // fontStyle
                null,  // fontWeight
                null,  // fontFamily
                0L,  // letterSpacing
                null,  // textDecoration
                null,  // textAlign
                0L,  // lineHeight
                0,  // TextOverflow
                false,  // softWrap
                0,  // maxLines
                0,  // minLines
                null,  // onTextLayout
                MaterialTheme.getTypography(
                    composer,
                    MaterialTheme.`$stable`
                ).a(),  // style
                composer,
                0, 0, 0xfffe
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Alpha wrapper for lambda5, the third wrapper in this object. It follows the same provider
     * pattern as lambda2 and lambda4.
     */
    val lambda6: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1307685976,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) ==
            0x2 && composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1307685976,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.registration.ComposableSingletons\$ProductRegistrationFormScreenKt.lambda-6.<anonymous> (ProductRegistrationFormScreen.kt:262)"
                )
            }
            // lambda5 is read from this object when the body runs. Renaming or reordering the vals
            // is harmless as long as this reference still points at the email label.
            CompositionLocalProvider(
                arrayOf(LocalContentAlpha.provides(
                    ContentAlpha.b(
                        composer,
                        ContentAlpha.`$stable`
                    )
                )),
                lambda5,
                composer,
                0x38
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Text for the register button. Unlike the RowScope slots it takes no receiver, yet it shows
     * one unstyled string in the same way they do.
     */
    val lambda7: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1138978913,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) ==
            0x2 && composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1138978913,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.registration.ComposableSingletons\$ProductRegistrationFormScreenKt.lambda-7.<anonymous> (ProductRegistrationFormScreen.kt:344)"
                )
            }
            // No style is passed, so the text is not given theme typography here, unlike the field
            // labels.
            Text(
                stringResource(R.string.product_registration_register_button, composer, 0),
                null,  // modifier
                0L,  // color
                0L,  // fontSize
                null,  // fontStyle
                null,  // fontWeight
                null,  // fontFamily
                0L,  // letterSpacing
                null,  // textDecoration
                null,  // textAlign
                0L,  // lineHeight
                0,  // TextOverflow
                false,  // softWrap
                0,  // maxLines
                0,  // minLines
                null,  // onTextLayout
                null,  // style
                composer,
                0, 0, 0x1fffe
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * RowScope slot showing ok_button_text. It matches the email capture object's lambda4 but is a
     * separate instance with a different key.
     */
    val lambda8: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        894912212,
        false
    ) { it: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) ==
            0x10 && composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    894912212,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.registration.ComposableSingletons\$ProductRegistrationFormScreenKt.lambda-8.<anonymous> (ProductRegistrationFormScreen.kt:368)"
                )
            }
            // Shows the ok_button_text string. The receiver is unused and no style is supplied.
            Text(
                stringResource(R.string.ok_button_text, composer, 0),
                null,  // modifier
                0L,  // color
                0L,  // fontSize
                null,  // fontStyle
                null,  // fontWeight
                null,  // fontFamily
                0L,  // letterSpacing
                null,  // textDecoration
                null,  // textAlign
                0L,  // lineHeight
                0,  // TextOverflow
                false,  // softWrap
                0,  // maxLines
                0,  // minLines
                null,  // onTextLayout
                null,  // style
                composer,
                0, 0, 0x1fffe
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Draws the full form content with fixed inputs: UNKNOWN registration state, an empty
     * firstName and contactEmail, and the literal privacy text.
     */
    val lambda9: Function2<Composer, Int, Any?> = composableLambdaInstance(
        2096785843,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) ==
            0x2 && composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2096785843,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.registration.ComposableSingletons\$ProductRegistrationFormScreenKt.lambda-9.<anonymous> (ProductRegistrationFormScreen.kt:379)"
                )
            }
            // onFieldsModified takes four Strings and a Boolean and discards them, so field edits
            // reach no handler. showPrivacyPolicyUi is true, so the content gets the flag that
            // asks for the privacy policy UI, and onPrivacyApproved, onPrivacyDismissed and
            // onRetryClicked do nothing when triggered.
            ProductRegistrationFormContent(
                firstName = "",
                registrationState = RegistrationState.UNKNOWN,
                onFieldsModified = { _: String, _: String, _: String, _: String, _: Boolean ->
                },
                privacyPolicyDialogText = "Privacy Policy here.",
                contactEmail = "",
                showPrivacyPolicyUi = true,
                onPrivacyApproved = {},
                onPrivacyDismissed = {},
                onRetryClicked = {},
                composer,
                0x6db6db6
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
