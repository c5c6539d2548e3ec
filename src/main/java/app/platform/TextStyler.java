/*
 * Applies ColorScheme typefaces, colors and backgrounds to Android widgets. Three text-view styles
 * feed applyTypeface with different getter sets: primary, secondary (subtitle) and alternate
 * color. A zero color in the scheme means the current color is left as it is. Button text color
 * instead comes from SettingsManager, where -1 means no override. A null view or scheme makes each
 * method do nothing.
 */
package app.platform;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.common.UnitValue;
import app.device.info.DeviceInfo;
import app.settings.SettingsManager;
import app.theme.ColorScheme;

public final class TextStyler {
    private TextStyler() {
    }

    /**
     * Shared instance that lets the static methods reach the private applyTypeface.
     */
    public static final TextStyler instance = new TextStyler();

    public static final void styleTextView(TextView textView, ColorScheme colorScheme) {
        if (colorScheme != null) {
            instance.applyTypeface(textView, colorScheme.getTypeface(), colorScheme.getTextColor(), colorScheme.getTypefaceStyle());
        }
    }

    /**
     * Subtitles take the secondary typeface, color and style together.
     */
    public static final void styleTextViewSubtitle(TextView textView, ColorScheme colorScheme) {
        if (colorScheme != null) {
            instance.applyTypeface(textView, colorScheme.getSecondaryTypeface(), colorScheme.getSecondaryTextColor(), colorScheme.getSecondaryTypefaceStyle());
        }
    }

    public static final void styleViewBackground(View view, ColorScheme colorScheme) {
        Integer num;
        if (view == null || colorScheme == null) {
            return;
        }
        // A background color of 0 counts as unset, so only a nonzero color is applied; the
        // nullable Integer only carries that check.
        ColorScheme backgroundColor = colorScheme.getBackgroundColor() != 0 ? colorScheme : null;
        if (backgroundColor != null) {
            num = Integer.valueOf(backgroundColor.getBackgroundColor());
        } else {
            num = null;
        }
        if (num != null) {
            view.setBackgroundColor(colorScheme.getBackgroundColor());
        }
    }

    public static final void styleButton(Button button, ColorScheme colorScheme) {
        if (button != null) {
            // This color comes from settings, not the scheme; -1 leaves the button's text color
            // alone.
            int buttonTextColor = SettingsManager.getInstance().getButtonTextColor();
            if (buttonTextColor != -1) {
                button.setTextColor(buttonTextColor);
            }
            if (colorScheme != null) {
                Typeface typeface = colorScheme.getButtonTypeface();
                if (typeface != null) {
                    button.setTypeface(typeface, colorScheme.getButtonTypefaceStyle());
                } else {
                    // With no scheme typeface, the current one is kept so the scheme's style is
                    // still applied.
                    button.setTypeface(button.getTypeface(), colorScheme.getButtonTypefaceStyle());
                }
            }
        }
    }

    public static final void styleEditText(EditText editText, ColorScheme colorScheme) {
        if (editText != null && colorScheme != null) {
            Typeface typeface = colorScheme.getTypeface();
            if (typeface == null) {
                typeface = editText.getTypeface();
            }
            editText.setTypeface(typeface, colorScheme.getTypefaceStyle());
            // A nonzero secondary color sets the hint color. It also tints the background drawable
            // with SRC_IN, which recolors the drawable's drawn pixels but keeps its shape and
            // transparency.
            if (colorScheme.getSecondaryTextColor() != 0) {
                int hintColor = colorScheme.getSecondaryTextColor();
                editText.setHintTextColor(hintColor);
                Drawable background = editText.getBackground();
                if (background != null) {
                    background.setColorFilter(new PorterDuffColorFilter(hintColor, PorterDuff.Mode.SRC_IN));
                }
            }
            if (colorScheme.getTextColor() != 0) {
                editText.setTextColor(colorScheme.getTextColor());
            }
        }
    }

    /**
     * A null background leaves the view untouched. setBackground exists from API 16, so older SDK
     * versions use setBackgroundDrawable.
     */
    public static final void setBackgroundCompat(View view, Drawable background) {
        if (view != null) {
            View compatBackground = background != null ? view : null;
            if (compatBackground != null) {
                if (DeviceInfo.instance.getSdkVersion() >= 16) {
                    view.setBackground(background);
                } else {
                    view.setBackgroundDrawable(background);
                }
            }
        }
    }

    /**
     * Uses the primary typeface and style but the alternate text color.
     */
    public static final void styleTextViewSecondary(TextView textView, ColorScheme colorScheme) {
        if (colorScheme != null) {
            instance.applyTypeface(textView, colorScheme.getTypeface(), colorScheme.getAlternateTextColor(), colorScheme.getTypefaceStyle());
        }
    }

    /**
     * unitValue is only tested for null. It is set after the given typeface is applied, so when
     * typeface is null the fallback reapplies style to the view's current typeface. A color of 0
     * keeps the existing text color.
     */
    private final void applyTypeface(TextView textView, Typeface typeface, int color, int style) {
        UnitValue unitValue = null;
        if (textView != null) {
            if (typeface != null) {
                textView.setTypeface(typeface, style);
                unitValue = UnitValue.instance;
            }
            if (unitValue == null) {
                textView.setTypeface(textView.getTypeface(), style);
            }
            if (color != 0) {
                textView.setTextColor(color);
            }
        }
    }

}
