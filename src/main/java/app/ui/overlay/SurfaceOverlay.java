/*
 * Changes only colors that equal the theme surface color, ignoring their alpha. Such a color is
 * blended toward the background color by an amount that grows with elevation, and a faint overlay
 * color can be composited on top. The Context constructor resolves the theme values once, each
 * defaulting to false or 0, and passes them to the explicit constructor. The original alpha of the
 * input color is put back at the end.
 */
package app.ui.overlay;

import android.content.Context;
import android.graphics.Color;

import colors.ThemeColors;

import graphics.ColorAlpha;

import resources.Attrs;

import theme.ThemeAttributes;

/**
 * Applies the configured surface background tint to matching solid backgrounds.
 */
public class SurfaceOverlay {

    private final boolean enabled;
    private final int backgroundColor;
    private final int overlayColor;
    private final int surfaceColor;
    private final float density;

    public SurfaceOverlay(Context context) {
        this(
                ThemeAttributes.resolveBoolean(context, Attrs.overlayEnabled, false),
                ThemeColors.resolveColor(context, Attrs.backgroundColor, 0),
                ThemeColors.resolveColor(context, Attrs.overlayColor, 0),
                ThemeColors.resolveColor(context, Attrs.surfaceColor, 0),
                context.getResources().getDisplayMetrics().density
        );
    }

    public SurfaceOverlay(boolean enabled, int backgroundColor, int overlayColor, int surfaceColor, float density) {
        this.enabled = enabled;
        this.backgroundColor = backgroundColor;
        this.overlayColor = overlayColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }

    public int applyOverlay(int color, float elevationDp) {
        if (!enabled || !matchesSurface(color)) {
            return color;
        }

        return blendOverlay(color, elevationDp);
    }

    public boolean isEnabled() {
        return enabled;
    }

    private boolean matchesSurface(int color) {
        // The input is forced fully opaque before comparing, so a surfaceColor whose alpha is not
        // 0xff never matches.
        return ColorAlpha.withAlpha(color, 0xff) == surfaceColor;
    }

    /**
     * Example: elevation 2 dp at density 2 gives log1p(1) ≈ 0.693, then 0.693 × 4.5 + 2 ≈ 5.12,
     * which returns 0.0512. A zero or negative density or elevation returns 0, and the result is
     * capped at 1.
     */
    public float overlayAlpha(float elevationDp) {
        if (density <= 0f || elevationDp <= 0f) {
            return 0f;
        }

        final float elevPx = (float) Math.log1p(elevationDp / density);
        final float alpha = elevPx * 4.5F + 2F;
        return Math.min(alpha / 100F, 1F);
    }

    public int blendOverlay(int color, float elevationDp) {
        final float alpha = overlayAlpha(elevationDp);
        final int originalAlpha = Color.alpha(color);
        // The color is blended while fully opaque, so its own alpha does not take part in the mix.
        int blendedColor = ThemeColors.blend(ColorAlpha.withAlpha(color, 0xff), backgroundColor, alpha);
        // The overlay is added only when the elevation produced a non-zero alpha and an overlay
        // color is configured, and it is always added at the fixed ALPHA_MASK strength.
        if (alpha > 0f && overlayColor != 0) {
            blendedColor = ThemeColors.composite(blendedColor, ColorAlpha.withAlpha(overlayColor, ALPHA_MASK));
        }
        // Restores the caller's alpha so that translucent surfaces stay translucent.
        return ColorAlpha.withAlpha(blendedColor, originalAlpha);
    }

    /**
     * 255 × 0.02 = 5.1, which rounds to an alpha of 5.
     */
    private static final int ALPHA_MASK = (int) Math.round(0xff * 0.02F);
}
