/*
 * A TextView subclass with no behaviour of its own. Its three constructors pass the context, the
 * attributes and the default style attribute straight to TextView, so layouts can inflate it.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView of the homework screens' layouts.
 */
public class DefineTextView extends TextView {

    public DefineTextView(Context context) {
        super(context);
    }

    public DefineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
