/*
 * Emoji text view that always ellipsizes at the end: the one- and two-argument constructors chain
 * to the three-argument one, so every construction path sets TruncateAt.END.
 */
package com.valvotra.chuge.ui.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class EmojiTextView extends EmojiconTextView {
    public EmojiTextView(Context context) {
        this(context, null);
    }

    public EmojiTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public EmojiTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
