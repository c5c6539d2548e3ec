/*
 * Applies fonts and colors to a chat notification view. applyChatTheme resolves an optional custom
 * typeface once. It then looks up the reply button, dismiss button, sender name, sender message
 * and notification layout by id, and styles each one it finds. Fonts prefer the ColorScheme from
 * SettingsManager, then the custom typeface. Colors use a nonzero scheme color, or else a fixed
 * default chosen by whether the app's color theme is light. Everything is static, and each helper
 * re-reads the scheme instead of sharing one copy.
 */
package ui.chat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.instabug.bug.R;

import settings.SettingsManager;

import l4.h_2;

import theme.ColorScheme;

import app.device.info.AppContextHolder;
import app.device.info.ColorTheme;
import app.device.info.DeviceInfo;

import app.screenshot.state.ErrorReporter;

import app.platform.Logger;

import z20.i0_2;
import z20.t_2;
import z20.u_2;

public abstract class ChatThemeStyler {
    /**
     * Returns lightValue only when the color theme is InstabugColorThemeLight; every other theme
     * gets darkValue.
     */
    private static final int pickByTheme(int lightValue, int darkValue) {
        return AppContextHolder.getColorTheme() == ColorTheme.InstabugColorThemeLight ? lightValue : darkValue;
    }

    /**
     * Returns null without any lookup when the CUSTOM_FONT flag is off; a null ctx skips the
     * resource lookup and wraps null instead.
     */
    public static final Typeface loadCustomTypeface(Context ctx) {
        if (!ErrorReporter.isFlagEnabled("CUSTOM_FONT")) {
            return null;
        }

        // The lookup result is wrapped so that a failure falls back to no custom font.
        Object font;
        try {
            font = t_2.d(ctx != null ? h_2.h(ctx, R.font.instabug_custom_font) : null);
        } catch (Throwable e) {
            font = t_2.d(u_2.a(e));
        }

        if (t_2.g(font) != null) {
            Logger.log("IBG-BR", "Chats notification view: custom font not overridden");
        }

        // The wrapped value is returned as a Typeface only when t_2.j reports false for it;
        // otherwise callers get null and use scheme or view fonts.
        return (Typeface) (!t_2.j(font) ? font : null);
    }

    private static final ColorScheme getThemeConfig() {
        return SettingsManager.getInstance().getColorScheme();
    }

    /**
     * With a scheme, the scheme's button typeface and text style win, with customFont as the
     * fallback. Without a scheme, customFont is set with no style change. If customFont is also
     * null, the button is left untouched and null is returned.
     */
    private static final i0_2 styleDismissButtonFont(Typeface customFont, Button dismissBtn) {
        ColorScheme theme = getThemeConfig();

        if (theme != null) {
            applyTypefaceWithStyle(dismissBtn, theme.getButtonTypeface(), theme.getButtonTextStyle(), customFont);

            return i0_2.a;
        }

        if (customFont != null) {
            dismissBtn.setTypeface(customFont);
            return i0_2.a;
        }

        return null;
    }

    /**
     * Uses the same precedence as the button helpers, with the scheme's sender-name typeface and
     * style.
     */
    private static final i0_2 styleSenderNameFont(Typeface customFont, TextView senderName) {
        ColorScheme theme = getThemeConfig();

        if (theme != null) {
            applyTypefaceWithStyle(senderName, theme.getSenderNameTypeface(), theme.getSenderNameTextStyle(), customFont);

            return i0_2.a;
        }

        if (customFont != null) {
            senderName.setTypeface(customFont);

            return i0_2.a;
        }

        return null;
    }

    /**
     * Returns null and touches nothing when the layout has no dismissButton; applyChatTheme
     * discards the result either way.
     */
    private static final i0_2 applyDismissButtonStyle(View rootView, Typeface customFont) {
        Button btn = (Button)rootView.findViewById(R.id.dismissButton);

        if (btn != null) {
            styleDismissButtonFont(customFont, btn);
            styleDismissButtonColors(btn);

            return i0_2.a;
        }

        return null;
    }

    /**
     * Unlike the other font helpers, this one takes the view first and the font second.
     */
    private static final i0_2 styleSenderMessageFont(TextView senderTextView, Typeface fontRef) {
        ColorScheme theme = getThemeConfig();

        if (theme != null) {
            applyTypefaceWithStyle(senderTextView, theme.getSenderMessageTypeface(), theme.getSenderMessageTextStyle(), fontRef);

            return i0_2.a;
        }

        if (fontRef != null) {
            senderTextView.setTypeface(fontRef);

            return i0_2.a;
        }

        return null;
    }

    /**
     * A null rootView is ignored. The custom font is loaded once and shared by the four text
     * styling steps; the background step needs no font.
     */
    public static final void applyChatTheme(View rootView) {
        if (rootView == null) {
            return;
        }

        Typeface customFont = loadCustomTypeface(rootView.getContext());
        applyReplyButtonStyle(rootView, customFont);
        applyDismissButtonStyle(rootView, customFont);
        applySenderNameStyle(rootView, customFont);
        applySenderMessageStyle(rootView, customFont);
        applyNotificationBackground(rootView);
    }

    /**
     * Both the tint and the text color are fixed values, so the dismiss button ignores both the
     * scheme and the light or dark theme.
     */
    private static final void styleDismissButtonColors(Button dismissBtn) {
        setButtonTint(dismissBtn, -1);
        dismissBtn.setTextColor(-6579301);
    }

    /**
     * setBackgroundTintList exists only from API 21, so older devices instead get a MULTIPLY color
     * filter on the current background drawable.
     */
    private static final void setButtonTint(Button button, int tintColor) {
        if (DeviceInfo.instance.getSdkVersion() >= 21) {
            button.setBackgroundTintList(ColorStateList.valueOf(tintColor));

            return;
        }

        button.getBackground().setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
    }

    private static final void setSenderMessageColor(TextView senderMessage) {
        ColorScheme theme = getThemeConfig();

        // A scheme color of 0 counts as unset. For example, with a color of 0 and a non-light
        // theme, the text gets -2631721.
        senderMessage.setTextColor(theme != null && theme.getSenderMessageColor() != 0 ? theme.getSenderMessageColor() : pickByTheme(-7697777, -2631721));
    }

    /**
     * Precedence is preferredFont, then fallback, then the view's current typeface, so textStyle
     * is always applied even when neither font is given.
     */
    private static final void applyTypefaceWithStyle(TextView textView, Typeface preferredFont, int textStyle, Typeface fallback) {
        Typeface resolvedFont = preferredFont != null ? preferredFont : fallback;
        Typeface typeface = resolvedFont != null ? resolvedFont : textView.getTypeface();

        textView.setTypeface(typeface, textStyle);
    }

    private static final i0_2 styleReplyButtonFont(Typeface customFont, Button replyBtn) {
        ColorScheme theme = getThemeConfig();

        if (theme != null) {
            applyTypefaceWithStyle(replyBtn, theme.getButtonTypeface(), theme.getButtonTextStyle(), customFont);

            return i0_2.a;
        }

        if (customFont != null) {
            replyBtn.setTypeface(customFont);

            return i0_2.a;
        }

        return null;
    }

    private static final i0_2 applyReplyButtonStyle(View rootView, Typeface customFont) {
        Button btn = (Button)rootView.findViewById(R.id.replyButton);

        if (btn != null) {
            styleReplyButtonFont(customFont, btn);
            styleReplyButtonColors(btn);

            return i0_2.a;
        }

        return null;
    }

    private static final void applyNotificationBackground(View rootView) {
        ColorScheme theme = getThemeConfig();
        RelativeLayout notificationLayout = (RelativeLayout)rootView.findViewById(R.id.instabug_notification_layout);

        if (notificationLayout != null) {
            // As with the text colors, 0 means unset; with no scheme and the light theme, the
            // layout gets -1.
            notificationLayout.setBackgroundColor(theme != null && theme.getBackgroundColor() != 0 ? theme.getBackgroundColor() : pickByTheme(-1, -12434878));
        }
    }

    private static final void styleReplyButtonColors(Button replyBtn) {
        // The reply button follows the configured primary color, unlike the fixed dismiss tint.
        setButtonTint(replyBtn, SettingsManager.getInstance().getPrimaryColor());
        replyBtn.setTextColor(-1);
    }

    private static final void setSenderNameColor(TextView senderName) {
        ColorScheme theme = getThemeConfig();

        // For example, a scheme sender-name color of 0 in the light theme gives -11908534; any
        // nonzero scheme value is used as is.
        senderName.setTextColor(theme != null && theme.getSenderNameColor() != 0 ? theme.getSenderNameColor() : pickByTheme(-11908534, -1));
    }

    private static final i0_2 applySenderMessageStyle(View rootView, Typeface customFont) {
        TextView senderTextView = (TextView)rootView.findViewById(R.id.senderMessageTextView);

        if (senderTextView != null) {
            styleSenderMessageFont(senderTextView, customFont);
            setSenderMessageColor(senderTextView);

            return i0_2.a;
        }

        return null;
    }

    private static final i0_2 applySenderNameStyle(View rootView, Typeface customFont) {
        TextView senderName = (TextView)rootView.findViewById(R.id.senderNameTextView);

        if (senderName != null) {
            styleSenderNameFont(customFont, senderName);
            setSenderNameColor(senderName);

            return i0_2.a;
        }

        return null;
    }
}
