package com.zensaro.common.recipe

/**
 * Named functor for recipeCategoryList noop callbacks.
 */
internal object RecipeCategoryListNoop : () -> Unit {
    /**
     * A single shared instance, so every use passes the same no-op handler.
     */
    override fun invoke() {}
}
