/*
 * Declares four private Compose previews, each shown on a black background with its content
 * wrapped in a material Surface.
 */
package com.zensaro.common.widgets.graph

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a full cook session graph.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun CookSessionGraphPreview() {
	// Surface fills with the material theme's surface color and sets a matching content color for
	// its children.
	Surface {
	}
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun ShortCookPreview() {
	Surface {
	}
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun LongCookPreview() {
	Surface {
	}
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun TemperatureExtremesPreview() {
	Surface {
	}
}
