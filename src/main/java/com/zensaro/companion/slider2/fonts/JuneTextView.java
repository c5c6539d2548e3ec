/*
 * Text view that, after every setText, asks JuneFonts for a substitute of its current typeface. If
 * one exists, it sets the text again with spans in that font over each 7, each degree sign, the
 * colon in digit:digit and the dot in digit.digit. A character count gates the work, and the
 * spanned copy replaces the plain text only when some pattern matched.
 */
package com.zensaro.companion.slider2.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JuneTextView extends AppCompatTextView {
    private static final Pattern sevenPattern = Pattern.compile("7");
    private static final Pattern degreePattern = Pattern.compile("°");
    private static final Pattern timePattern = Pattern.compile("\\d:\\d");
    private static final Pattern decimalPattern = Pattern.compile("\\d\\.\\d");

    private int countStylableChars(CharSequence charSequence) {
        if (charSequence == null) {
            return 0;
        }
        int length = charSequence.length();
        int count = 0;
        for (int index = 0; index < length; index++) {
            char charAt = charSequence.charAt(index);
            // Cheap prefilter over the characters the four patterns target; null, or text without
            // any of them, gives 0.
            if (charAt == '7' || charAt == 176 || charAt == ':' || charAt == '.') {
                count++;
            }
        }
        return count;
    }

    // Spans each match, trimmed by the given offsets, with the substitution font; returns the match count.
    private int applyFontSpans(Pattern pattern, SpannableStringBuilder spannableStringBuilder, int startOffset, int endOffset, Typeface typeface) {
        Matcher matcher = pattern.matcher(spannableStringBuilder);
        int matchCount = 0;
        while (matcher.find()) {
            matchCount++;
            // For "12:30" the time pattern matches "2:3" at 1 to 4, and offsets of 1 and 1 narrow
            // the span to 2 to 3, the colon alone.
            spannableStringBuilder.setSpan(new JuneFontSpan(typeface), matcher.start() + startOffset, matcher.end() - endOffset, 18);
        }
        return matchCount;
    }

    @Override // android.widget.TextView
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        super.setText(charSequence, bufferType);
        Typeface substitutedTypeface = JuneFonts.getSubstitutedTypeface(getContext(), getTypeface());
        // When this returns early, the plain text set by the first super call is what the view
        // shows.
        if (substitutedTypeface == null || countStylableChars(charSequence) == 0) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        // All four calls run, since + evaluates every operand. The sum can still be 0 after the
        // gate passed: "a.b" has a dot but no digits around it, so the text is not set again.
        if (applyFontSpans(sevenPattern, spannableStringBuilder, 0, 0, substitutedTypeface) + applyFontSpans(degreePattern, spannableStringBuilder, 0, 0, substitutedTypeface) + applyFontSpans(timePattern, spannableStringBuilder, 1, 1, substitutedTypeface) + applyFontSpans(decimalPattern, spannableStringBuilder, 1, 1, substitutedTypeface) > 0) {
            super.setText(spannableStringBuilder, bufferType);
        }
    }

    public JuneTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
