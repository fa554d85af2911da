/*
 * A NestedScrollView that adds no behaviour of its own. Its three constructors pass straight to
 * the parent's, so it can be built in code or inflated from XML, with or without a default style
 * attribute.
 */
package com.sollelio.freemovieero.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class NestedScrollViewCustom extends NestedScrollView {
    public NestedScrollViewCustom(Context context) {
        super(context);
    }

    public NestedScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
