/*
 * Supplies the package-wide logger that PieceDrawable uses for alpha and color filter calls.
 */
@file:JvmName("PieceDrawableKt")

package com.zensaro.common.widgets.donut.drawing

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

internal val log: KmLog = logging()
