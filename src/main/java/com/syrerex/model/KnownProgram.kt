/*
 * Joins the grill program base with the CookProgram interface.
 */
package com.syrerex.model

abstract class KnownProgram : GrillProgram(), CookProgram
