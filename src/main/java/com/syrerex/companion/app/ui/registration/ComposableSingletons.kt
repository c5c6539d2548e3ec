package com.syrerex.companion.app.ui.registration

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.stringResource
import com.syrerex.common.ui.ContentAlpha
import com.syrerex.common.ui.LocalContentAlpha
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.weberid.EntrySource

/**
 * Each lambda is a val in an object, so it is created once and the same instance is passed on
 * every recomposition.
 */
object ComposableSingletons {

  object ProductRegistrationRationaleScreenKt  {
    /**
     * A no-op version preview function, using no-op parameters.
     *
     * This version allows the preview to render with some default parameters.
     */
    val rationaleContent: @Composable () -> Unit =
      @Composable {
        // The arguments are positional, so their order must follow the RationaleContent parameter
        // list.
        RationaleContentLayout(null,true, {}, {}, {})
      }
  }

  /**
   * Composable lambdas of the email capture screen.
   */
  object EmailCaptureScreenKt {
    /**
     * A no-op version preview function, using no-op parameters.
     *
     * This version allows the preview to render with some default parameters.
     */
    val privacyPolicyContent: @Composable () -> Unit =
      @Composable {
          // An UNKNOWN state with an empty address renders the form before any input.
          EmailCaptureScreen(
            state = EmailRegistrationState.UNKNOWN,
            updateState = {},
            registerEmail = {},
            privacyText = "Privacy Policy here.",
            privacyLink = "",
            onBackClicked = {})
      }

    /**
     * Composable lambda expression for OK button
     */
    val okButtonContent: @Composable RowScope.() -> Unit =
      @Composable {
        // The RowScope receiver lets this lambda fill a row-scoped content slot directly.
        Text(stringResource(R.string.ok_button_text))
      }

    /**
     * Composable lambda expression for email hint
     */
    val emailHintContent: @Composable () -> Unit =
      @Composable {
        // The hint uses a fixed 0.38f alpha rather than ContentAlpha.disabled, so changing that
        // constant does not change this hint.
        Text(
          text = stringResource(R.string.enter_email_address),
          color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
          style = MaterialTheme.typography.bodyLarge
        )
      }

    /**
     * Composable lambda expression for Done button
     */
    val doneButtonContent: @Composable () -> Unit =
      @Composable {
        Text(stringResource(R.string.done))
      }
  }


  /**
   * Composable lambdas of the product registration form screen.
   */
  object ProductRegistrationFormScreenKt {
    /**
     * A no-op version preview function, using no-op parameters.
     *
     * This version allows the preview to render with some default parameters.
     */
    val registrationFormContent: @Composable () -> Unit =
      @Composable {
        ProductRegistrationFormContent(
          source = EntrySource.UNKNOWN,
          applianceId = "",
          registrationState = RegistrationState.UNKNOWN,
          registerProduct = { _, _, _, _, _, _ -> },
          termsUrl = "Privacy Policy here.",
          privacyPolicyUrl = "",
          isUsCountry = true,
          onProductRegistered = {},
          onSkip = {},
          backClicked = {})
      }

    /**
     * Composable lambda expression for first name label
     */
    val firstNameLabelContent: @Composable () -> Unit =
      @Composable {
        Text(
          text = stringResource(R.string.product_registration_first_name),
          color = AppTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
          style = MaterialTheme.typography.bodyLarge
        )
      }

    /**
     * Composable lambda expression for last name label
     */
    val lastNameLabelContent: @Composable () -> Unit =
      @Composable {
        Text(
          text = stringResource(R.string.product_registration_last_name),
          color = AppTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
          style = MaterialTheme.typography.bodyLarge
        )
      }

    /**
     * Composable lambda expression for email label
     */
    val emailLabelContent: @Composable () -> Unit =
      @Composable {
        Text(
          text = stringResource(R.string.enter_email_address),
          color = AppTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
          style = MaterialTheme.typography.bodyLarge
        )
      }
    
    /**
     * Email label drawn with the disabled content alpha
     */
    val supportingIconContent: @Composable () -> Unit =
      @Composable {
        // Only content that reads LocalContentAlpha sees the provided value, and it applies only
        // inside this block.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
          emailLabelContent()
        }
      }

    /**
     * Last name label drawn with the disabled content alpha
     */
    val supportingIconSlotContent: @Composable () -> Unit =
      @Composable {
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
          lastNameLabelContent()
        }
      }

    /**
     * First name label drawn with the disabled content alpha
     */
    val trailingIconContent: @Composable () -> Unit =
      @Composable {
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
          firstNameLabelContent()
        }
      }

    /**
     * Composable lambda expression for OK button
     */
    val okButtonContent: @Composable RowScope.() -> Unit =
      @Composable {
        // This copy is separate from the email capture OK button, so editing one leaves the other
        // unchanged.
        Text(stringResource(R.string.ok_button_text))
      }
  }

}
