/*
 * Returns true only when isLoadFailed gives exactly false; any other result yields false.
 */
package com.syrerex.connect.ui

import app.common.ui.components.LoadFailViewModel

suspend fun isNotLoadFailed(viewModel: LoadFailViewModel) = viewModel.load.isLoadFailed() == false
