// Stand-in for the 233 ad SDK's callback types (an ad service, not rebuilt): only the members
// that the app implements.
package com.meta.android.mpg.cm.api;

public interface IAdCallback {

    void onAdShow();

    void onAdShowFailed(int code, String message);

    void onAdClick();

    void onAdClose();

    interface IVideoIAdCallback extends IAdCallback {

        void onAdClickSkip();

        void onAdReward();

        void onAdClose(Boolean rewarded);
    }
}
