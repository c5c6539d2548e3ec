package com.syrerex.common.weberid

import android.content.Context
import com.syrerex.common.ui.R
import com.syrerex.weberid.util.ApiResult

/**
 * The title and message an account screen shows for a failed account request: a general error
 * shows its own text, the others the matching account message.
 */
fun ApiResult.Error.toErrorMessage(context: Context): Pair<String, String> =
    context.getString(R.string.generic_error_title) to when (this) {
        is ApiResult.Error.GeneralError -> errorTitle
        ApiResult.Error.SessionExpired -> context.getString(R.string.weber_account_expired_description)
        ApiResult.Error.PasswordRequirementsNotMet -> context.getString(R.string.weber_account_password_requirements_not_met)
        ApiResult.Error.LoginAlreadyInUse -> context.getString(R.string.my_weber_register_error_unexpected)
        ApiResult.Error.InvalidLoginCredentials -> context.getString(R.string.my_weber_login_error_unexpected)
    }
