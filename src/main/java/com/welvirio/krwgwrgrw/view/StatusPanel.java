/*
 * A status bar that inflates view_status_panel and exposes its back button, bonus, time and
 * balance texts and an embedded RewardButton as public fields for callers to wire up. Time and
 * balance text scale to fit, the back button gets the press-scale animator on API 21 and later,
 * and setFont restyles only the time and bonus texts.
 */
package com.welvirio.krwgwrgrw.view;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.welvirio.krwgwrgrw.R;
import com.welvirio.krwgwrgrw.ui.base.BaseView;

public class StatusPanel extends BaseView {
    public View backButton;
    public TextView bonusText;
    public TextView timeText;
    public TextView balanceText;
    /**
     * Manages its own visibility and ad listener, so the panel never shows or hides it.
     */
    public RewardButton rewardButton;

    public StatusPanel(Context context) {
        super(context);
        init();
    }

    public StatusPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatusPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        inflateLayout(R.layout.view_status_panel);
        backButton = findViewById(R.id.back_button);
        bonusText = findViewById(R.id.plus_few);
        timeText = findViewById(R.id.time);
        balanceText = findViewById(R.id.balance);
        rewardButton = findViewById(R.id.reward_video_btn);
        // Uniform auto-size shrinks or grows the text to fit the view's bounds instead of clipping
        // it.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(timeText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(balanceText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backButton.setStateListAnimator(AnimatorInflater.loadStateListAnimator(getContext(),
                    R.animator.press_scale));
        }
    }

    public void setFont(String font) {
        // Two separate createFromAsset calls give each view its own Typeface; balanceText keeps
        // the layout's font.
        timeText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font));
        bonusText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font));
    }
}
