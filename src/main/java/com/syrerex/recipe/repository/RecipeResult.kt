package com.syrerex.recipe.repository

public sealed interface RecipeResult<out T> {
  /**
   * @param data the loaded data
   * @param isFromCache whether the data was loaded from the cache
   */
  public data class Data<out T>(
    public val `data`: T,
    public val isFromCache: Boolean,
  ) : RecipeResult<T>

  /**
   * Error variants carry no cause and are not data classes, so separate instances never compare
   * equal; match them with 'is'.
   */
  public sealed interface Error<out T> : RecipeResult<T> {
    public class NetworkError<out T>() : Error<T>

    public class SqliteError<out T>() : Error<T>

    public class OtherError<out T>() : Error<T>
  }

  public class Empty<out T>() : RecipeResult<T>
}
