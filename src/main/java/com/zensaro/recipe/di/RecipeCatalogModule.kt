/*
 * Declares an abstract class with no members, so it carries no state or behavior.
 */
package com.zensaro.recipe.di

abstract class RecipeCatalogModule {

}
