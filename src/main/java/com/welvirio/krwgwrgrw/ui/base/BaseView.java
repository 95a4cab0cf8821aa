/*
 * Base for custom frame layouts, usable from code or from XML, that fill themselves from a layout.
 */
package com.welvirio.krwgwrgrw.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BaseView extends FrameLayout {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void inflateLayout(int layout) {
        // Attaching to this adds the layout's views as this frame's children.
        LayoutInflater.from(getContext()).inflate(layout, this, true);
    }
}
