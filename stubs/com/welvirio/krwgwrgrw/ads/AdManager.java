// Stand-in for the rewarded-video ad service, which can't be had here.
package com.welvirio.krwgwrgrw.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdManager {
    private static AdManager instance;
    private boolean ready;
    private Runnable listener;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public boolean isRewardedVideoReady() {
        return ready;
    }

    public void setOnRewardedVideoReadyListener(Runnable listener) {
        this.listener = listener;
    }

    public void removeOnRewardedVideoReadyListener(Runnable listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void showRewardedVideo() {
        ready = false;
    }

    public void loadRewardedVideo() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) {
                listener.run();
            }
        });
    }
}
