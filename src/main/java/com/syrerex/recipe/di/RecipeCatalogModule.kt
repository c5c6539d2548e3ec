/*
 * Declares an empty abstract class with no members or annotations.
 */
package com.syrerex.recipe.di

abstract class RecipeCatalogModule
