package com.zensaro.model

/**
 * A CookTarget represents the definition of intended outcomes of our cook conditions.
 */
interface CookTarget
