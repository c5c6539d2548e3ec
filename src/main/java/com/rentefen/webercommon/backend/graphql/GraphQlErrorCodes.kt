/*
 * String constants for error codes, each written as a dotted "area.reason" value. The comment
 * lines group them by area: authentication, context, newsletter, validation, Demandware and app.
 * Because the values are plain strings, matching one needs the exact text, prefix included, and
 * several areas carry their own look-alike reasons.
 */
package com.rentefen.webercommon.backend.graphql

// Authentication error codes
const val AUTH_INVALID_TOKEN = "authentication.invalid_token"
const val AUTH_INVALID_ANONYMOUS_TOKEN = "authentication.invalid_anonymous_token"
const val AUTH_ACCESS_DENIED = "authentication.access_denied"
const val AUTH_ACCOUNT_DELETED = "authentication.account_deleted"

// Context error codes
const val CONTEXT_INVALID_API_KEY = "context.invalid_api_key"
const val CONTEXT_INVALID_COUNTRY = "context.invalid_country"
const val CONTEXT_MISSING_API_KEY = "context.missing_api_key"
const val CONTEXT_MISSING_LOCALE = "context.missing_locale"

// Newsletter error codes
const val NEWSLETTER_INVALID_COUNTRY = "newsletter.invalid_country"
const val NEWSLETTER_INVALID_APP_ID = "newsletter.invalid_app_id"
/**
 * NEWSLETTER_UNKNOWN and DW_UNKNOWN are different strings, so each area's fallback needs its own
 * check.
 */
const val NEWSLETTER_UNKNOWN = "newsletter.unknown"

// Validation error codes
const val VALIDATION_ERROR = "validation.error"

// Demandware error codes
const val DW_AUTH_FAILED = "demandware.authentication_failed"
const val DW_INVALID_LOGIN = "demandware.invalid_login"
const val DW_INVALID_PASSWORD = "demandware.invalid_password"
const val DW_INVALID_EMAIL = "demandware.invalid_email"
const val DW_CUSTOMER_EXISTS = "demandware.customer_exists"
const val DW_CUSTOMER_NOT_FOUND = "demandware.customer_not_found"
const val DW_OAUTH = "demandware.oauth"
const val DW_EMPTY_DATA = "demandware.empty_data"
const val DW_UNKNOWN = "demandware.unknown"

// App error codes
const val APP_NOT_FOUND = "app.not_found"
