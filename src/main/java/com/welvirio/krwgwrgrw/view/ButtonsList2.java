/*
 * Inflates view_buttons_list2 and exposes its container view group for callers to fill; unlike
 * ButtonsList it reads no settings and offers no spacers.
 */
package com.welvirio.krwgwrgrw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.welvirio.krwgwrgrw.R;
import com.welvirio.krwgwrgrw.ui.base.BaseView;

public class ButtonsList2 extends BaseView {

    public ViewGroup container;

    public ButtonsList2(Context context) {
        super(context);
        initViews();
    }

    public ButtonsList2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ButtonsList2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflateLayout(R.layout.view_buttons_list2);
        // Null if the layout has no view with id container.
        container = findViewById(R.id.container);
    }

}
