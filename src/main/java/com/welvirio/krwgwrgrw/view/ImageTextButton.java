/*
 * A clickable image-and-label button that can only be created from code, since it has just a
 * Context constructor. It scales on press through a state list animator where the platform
 * supports one, and setFont replaces the label's typeface with one loaded from an asset.
 */
package com.welvirio.krwgwrgrw.view;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvirio.krwgwrgrw.R;
import com.welvirio.krwgwrgrw.ui.base.BaseView;

public final class ImageTextButton extends BaseView {
    public ImageView image;
    public TextView text;

    public ImageTextButton(Context context) {
        super(context);
        inflateLayout(R.layout.view_image_text_button);
        image = findViewById(R.id.image);
        text = findViewById(R.id.text);
        // Children may draw outside this view's bounds instead of being cut off at its edges.
        setClipChildren(false);
        setClickable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStateListAnimator(AnimatorInflater.loadStateListAnimator(getContext(),
                    R.animator.press_scale));
        }
    }

    public final void setFont(String font) {
        text.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font));
    }


}
