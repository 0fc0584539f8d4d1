// Stand-in for the 233 ad SDK (an ad service, not rebuilt): logs each call with its unit id and
// plays the callbacks of an ad that shows and closes. A banner stays until closeBannerAd.
package com.meta.android.mpg.cm;

import android.util.Log;

import com.meta.android.mpg.cm.api.IAdCallback;

public class MetaAdApi {
    private static final String TAG = "MetaAdApi";
    private static final MetaAdApi INSTANCE = new MetaAdApi();
    private IAdCallback banner;

    public static MetaAdApi get() {
        return INSTANCE;
    }

    /**
     * Shows no ad, unlike the real SDK: it only logs the unit id, then calls show, reward and
     * close at once.
     */
    public void showVideoAd(int unitId, IAdCallback.IVideoIAdCallback callback) {
        Log.i(TAG, "showVideoAd " + unitId);
        callback.onAdShow();
        callback.onAdReward();
        callback.onAdClose();
    }

    public void showInterstitialAd(int unitId, IAdCallback callback) {
        Log.i(TAG, "showInterstitialAd " + unitId);
        callback.onAdShow();
        callback.onAdClose();
    }

    public void showBannerAd(int unitId, IAdCallback callback) {
        Log.i(TAG, "showBannerAd " + unitId);
        banner = callback;
        callback.onAdShow();
    }

    public void closeBannerAd() {
        Log.i(TAG, "closeBannerAd");
        if (banner != null) {
            banner.onAdClose();
            banner = null;
        }
    }
}
