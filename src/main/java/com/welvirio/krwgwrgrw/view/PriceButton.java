/*
 * A clickable purchase button with an image, a label and a cost area holding a count text, all
 * looked up from view_price_button. It copies ImageTextButton's press animation and font setter
 * and has only a Context constructor.
 */
package com.welvirio.krwgwrgrw.view;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvirio.krwgwrgrw.R;
import com.welvirio.krwgwrgrw.ui.base.BaseView;

public final class PriceButton extends BaseView {
    public ImageView image;
    public TextView text;
    public ViewGroup costContainer;
    public TextView costCount;


    public PriceButton(Context context) {
        super(context);
        inflateLayout(R.layout.view_price_button);
        image = findViewById(R.id.image);
        text = findViewById(R.id.text);
        costContainer = findViewById(R.id.cost_container);
        costCount = findViewById(R.id.cost_count);
        setClipChildren(false);
        setClickable(true);
        // State list animators exist only from API 21, so older devices get no press-scale effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStateListAnimator(AnimatorInflater.loadStateListAnimator(getContext(),
                    R.animator.press_scale));
        }

    }

    public final void setFont(String font) {
        // Only the label changes font; every call loads the asset again, and a missing asset makes
        // createFromAsset throw.
        text.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font));

    }
}
