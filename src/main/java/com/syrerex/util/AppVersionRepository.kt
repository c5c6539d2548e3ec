/*
 * Declares an empty type with no members to implement.
 */
package com.syrerex.util

interface AppVersionRepository
