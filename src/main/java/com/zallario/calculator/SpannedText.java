/*
 * Pairs a styled text builder with an integer offset, both given at construction.
 */
package com.zallario.calculator;

import android.text.SpannableStringBuilder;

class SpannedText {
    SpannableStringBuilder text;
    int offset;

    public SpannedText(SpannableStringBuilder text, int offset) {
        this.text = text;
        this.offset = offset;
    }
}
