/*
 * A text-only view inflated from view_text_label that can only be created from code through its
 * single Context constructor, with setFont loading an asset typeface into the label.
 */
package com.welvirio.krwgwrgrw.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.welvirio.krwgwrgrw.R;
import com.welvirio.krwgwrgrw.ui.base.BaseView;

public final class TextLabel extends BaseView {
    public TextView text;

    public TextLabel(Context context) {
        super(context);
        inflateLayout(R.layout.view_text_label);
        text = findViewById(R.id.text);
    }

    public final void setFont(String font) {
        text.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font));
    }
}
