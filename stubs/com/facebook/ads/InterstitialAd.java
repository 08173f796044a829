// Stand-in for the ad SDK, which can't be had here. It serves no ad and uses no network, but its
// callbacks come as a real interstitial's would: loadAd reports the ad loaded later on the main
// thread; show reports it displayed and then dismissed, both later on the main thread, and a shown
// ad is no longer loaded. destroy has nothing to release, as no ad is held.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean adLoaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        mainThread.post(() -> {
            adLoaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void show() {
        adLoaded = false;
        mainThread.post(() -> listener.onInterstitialDisplayed(this));
        mainThread.post(() -> listener.onInterstitialDismissed(this));
    }

    public void destroy() {
    }

    public static class LoadAdConfig {
        private InterstitialAdListener listener;

        public LoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
