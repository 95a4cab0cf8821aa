/*
 * A rewarded-video button whose visibility follows AdManager. It starts invisible unless a video
 * is ready, and showWhenReady makes it visible when run as the ready listener. Tapping opens a
 * confirmation dialog, and its OK path plays the video and requests the next one. The listener is
 * set at construction and on each attach and removed on detach, while a pulse animation loops from
 * the first layout pass.
 */
package com.welvirio.krwgwrgrw.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.joinersa.oooalertdialog.Animation;
import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.welvirio.krwgwrgrw.R;
import com.welvirio.krwgwrgrw.ads.AdManager;
import com.welvirio.krwgwrgrw.ui.base.BaseView;

public class RewardButton extends BaseView {
    public ImageView image;
    public TextView rewardCount;
    /**
     * One shared instance, so the object removed on detach is the one that was registered; a fresh
     * this::show may be a different object.
     */
    private final Runnable showWhenReady = this::show;

    public RewardButton(Context context) {
        super(context);

        init();
    }

    public RewardButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public RewardButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        inflateLayout(R.layout.view_reward_button);
        image = findViewById(R.id.reward_image);
        rewardCount = findViewById(R.id.reward_count);
        setClipChildren(false);
        // Posted so it runs after layout, when getWidth and getHeight are no longer zero and the
        // pivot falls at the centre.
        post(this::playPulse);
        setOnClickListener(this::showConfirmDialog);
        if (!AdManager.getInstance().isRewardedVideoReady()) {
            // INVISIBLE rather than GONE keeps the button's space, so nearby views don't shift
            // when it appears.
            setVisibility(INVISIBLE);
        }
        AdManager.getInstance().setOnRewardedVideoReadyListener(showWhenReady);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listens again after a detach, and shows the button if an ad became ready meanwhile.
        AdManager.getInstance().setOnRewardedVideoReadyListener(showWhenReady);
        if (AdManager.getInstance().isRewardedVideoReady()) {
            show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The app-wide ad manager must not keep a detached button and its activity.
        AdManager.getInstance().removeOnRewardedVideoReadyListener(showWhenReady);
        super.onDetachedFromWindow();
    }

    private void showConfirmDialog(View v) {
        // The cast requires an Activity context; any other Context type throws ClassCastException.
        new OoOAlertDialog.Builder((Activity) getContext())
                .setTitle(getContext().getString(R.string.reward_dialog_title))
                .setMessage(getContext().getString(R.string.reward_dialog_message))
                .setAnimation(Animation.POP)
                .setPositiveButton("OK", this::claimReward)
                .setNegativeButton(getContext().getString(R.string.cancel), null)
                .build();
    }

    private void show() {
        setVisibility(VISIBLE);
    }

    private void claimReward() {
        // Checked again because readiness can change between opening the dialog and tapping OK;
        // the button stays hidden until show runs through the listener or the attach check.
        if (AdManager.getInstance().isRewardedVideoReady()) {
            setVisibility(INVISIBLE);
            AdManager.getInstance().showRewardedVideo();
            AdManager.getInstance().loadRewardedVideo();
        }
    }

    private void playPulse() {
        YoYo.with(Techniques.Pulse)
                .pivot(getWidth() / 2, getHeight() / 2)
                .repeat(YoYo.INFINITE)
                .playOn(this);
    }
}
