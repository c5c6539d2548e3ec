/*
 * Models the outcome of a recipe lookup: loaded data, no result, or one of three error kinds.
 */
package com.zensaro.recipe.repository

sealed interface RecipeResult<T> {
    data class Data<T>(val data: T): RecipeResult<T>
    class Empty<T>: RecipeResult<T>
    sealed interface Error<T> : RecipeResult<T> {
        class NetworkError<T> : Error<T>
        class SqliteError<T> : Error<T>
        class OtherError<T> : Error<T>
    }
}
