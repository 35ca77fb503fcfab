package com.dallaro.removeduplicate.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView that scrolls a long text (a path) as a marquee without needing focus.
 */
public class AutoScrollableTextView extends TextView {

    public AutoScrollableTextView(Context context) {
        this(context, null);
    }

    public AutoScrollableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever. The marquee also needs a single line and MARQUEE
        // ellipsize, both set here, to scroll at all.
        setMarqueeRepeatLimit(-1);
    }

    /** The marquee only runs in a focused view, so this one always says it is focused. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
