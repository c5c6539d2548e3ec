package com.syrerex.connect.feature.details.common.viewholder

// No-op action used when binding a recipe tool.
internal val EmptyRecipeToolAction: () -> Unit = {}
