package com.syrerex.common.widgets.alerts

import androidx.compose.ui.unit.dp

/** The space above a dialog's first line of content. */
val AlertDialogTopPadding = 24.dp
