/*
 * Routes ad and vibration requests from the game's script side to the ad SDK and reports ad
 * results back to the script runtime. The static showAd and hideAd parse a numeric type string and
 * post the work to JSBridge.m_Handler, where a lazily created singleton picks the reward, banner,
 * interstitial or full-screen path. Ad callbacks answer through sendMessageTJS, which builds a
 * call such as Android233Platform.onClose('2') and runs it with ConchJNI.RunJS. When isTest is
 * true, the show and hide methods return before reaching the SDK.
 */
package com.ads;

import android.os.Vibrator;
import android.util.Log;

import com.application.MyApplication;
import com.hnby.cjhkw.meta.R;
import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.utils.MyLogger;

import demo.JSBridge;

import layaair.game.browser.ConchJNI;

public class Android233AdsManager  {
    /**
     * Vibrator(String) uses this field without a null check, so it must be assigned before that
     * method is called.
     */
    public Vibrator vibrator;
    /**
     * When true, every show and hide method returns before the SDK is called; the reward path
     * still sends onSuccess.
     */
    private boolean isTest = false;
    boolean isGetReward = false;
    /**
     * Reset to false before each full-screen show and set to true only when the SDK reports a
     * reward for that show.
     */
    private boolean isGetFullVideo = false;//是否观看到全屏视频广告
    /**
     * The holder class is initialized by the JVM on first access, so the single instance is
     * created on the first getInstance call under class-initialization locking.
     */
    static class AdsHolder {
        public static Android233AdsManager android233AdsManager = new Android233AdsManager();
    }

    private Android233AdsManager () {

    }

    public static Android233AdsManager getInstance() {
        return AdsHolder.android233AdsManager;
    }

    // 显示广告 (广告类型)
    public static void showAd(String type) {
        // The string is parsed inside the posted runnable, so a non-numeric type throws
        // NumberFormatException on the handler's thread rather than in the caller; values other
        // than 0–3 do nothing. For example, "2" becomes showInterstitialAd(2).
        JSBridge.m_Handler.post(() -> {
            int type1 = Integer.valueOf(type);
            switch (type1) {
                case 0:
                    getInstance().showRewardVideoAd(type1);
                    break;
                case 1:
                    getInstance().showBannerAd();
                    break;
                case 2:
                    getInstance().showInterstitialAd(type1);
                    break;
                case 3:
                    getInstance().showFullScreenAd(type1);
                    break;
            }
        });
    }

    //振动
    public static void Vibrator(String data){
        // Parsed as an int and widened to long milliseconds, so "200" vibrates for 200 ms; unlike
        // showAd, this runs on the calling thread.
        long times = Integer.parseInt(data);
        getInstance().vibrator.vibrate(times);
    }
    public static void vibrator() {

    }

    public static void hideAd(String type) {
        JSBridge.m_Handler.post(() -> {
            int type1 = Integer.valueOf(type);
            Log.e("RM", "hideAd: " + type + "      type1===>>>" + type1);
            // Only type 1 (banner) has an action; 0 and 2 are accepted and ignored.
            switch (type1) {
                case 1:
                    getInstance().hideBannerAd();
                    break;
                case 0:
                case 2:
                    break;
            }
        });
    }

    //显示全屏视频广告
    public void showFullScreenAd(int type){
        if (isTest) {
            return;
        }
        MyLogger.e("RM", "load full ad ");
        final String ad_unit_id = MyApplication.getInstance().getString(R.string.full_screen_video_id);
        MyLogger.e("RM", ad_unit_id);
        // Cleared before the show so a reward from an earlier full-screen ad does not carry over.
        isGetFullVideo = false;
        // The ad unit id is kept as a string resource and parsed here, so a non-numeric resource
        // throws before the SDK is reached.
        MetaAdApi.get().showVideoAd(Integer.parseInt(ad_unit_id), new IAdCallback.IVideoIAdCallback() {
            //激励视频广告和全屏视频广告回调
            @Override
            public void onAdClickSkip() {
                MyLogger.e("RM",  "click skip"  );
            }

            @Override
            public void onAdReward() {//广告奖励触发
                MyLogger.e("RM",  "fullscreen get reward"  );
                isGetFullVideo = true;
            }

            // This overload is left empty; the script side learns of a close only through the
            // no-argument onAdClose.
            @Override
            public void onAdClose(Boolean aBoolean) {
            }

            @Override
            public void onAdShow() {
                // Sends onPause with the ad type when the ad appears; a later onClose, from either
                // a close or a show failure, ends that state.
                sendMessageTJS("Android233Platform","onPause", String.valueOf(type));
                MyLogger.e("RM",  "show fullscreen ad success"  );
            }

            @Override
            public void onAdShowFailed(int i, String s) {
                MyLogger.e("RM",  "全屏广告显示失败:code="+i+",msg="+s  );
                sendMessageTJS("Android233Platform","onClose", String.valueOf(type));
            }

            @Override
            public void onAdClick() {
                MyLogger.e("RM",  "click fullscreen ad" );
            }

            @Override
            public void onAdClose() {
                MyLogger.e("RM",  "close fullscreen ad:"  );
                sendMessageTJS("Android233Platform","onClose", String.valueOf(type));
            }
        });
    }
    //显示 横幅广告
    public void showBannerAd() {
        if (isTest) {
            return;
        }
        MyLogger.e("RM", "load ad ");
        final String ad_unit_id = MyApplication.getInstance().getString(R.string.banner_id);
        MyLogger.e("RM", ad_unit_id);
        // Every banner callback is empty, so the script side gets no banner events.
        MetaAdApi.get().showBannerAd(Integer.parseInt(ad_unit_id), new IAdCallback() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdShowFailed(int i, String s) {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {

            }
        });
    }

    public void hideBannerAd() {
        if (isTest) {
            return;
        }
        MyLogger.e("RM", "android hidebanner ");
        MetaAdApi.get().closeBannerAd();
    }

    //显示插屏广告
    public void showInterstitialAd(int type) {
        if (isTest) {
            return;
        }
        MyLogger.e("RM", "load ad ");
        final String ad_unit_id = MyApplication.getInstance().getString(R.string.interstital_id);
        MyLogger.e("RM", ad_unit_id);
        MetaAdApi.get().showInterstitialAd(Integer.parseInt(ad_unit_id), new IAdCallback() {
            @Override
            public void onAdShow() {
                MyLogger.e("RM", "插屏加载成功!!");
            }

            // Both a failed show and a close send onClose, so the script side receives onClose in
            // either case.
            @Override
            public void onAdShowFailed(int i, String s) {
                MyLogger.e("RM", "插屏加载出错!!"+s);
                sendMessageTJS("Android233Platform","onClose", String.valueOf(type));
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {
                sendMessageTJS("Android233Platform","onClose", String.valueOf(type));
            }
        });
    }

    //显示激励视频广告
    public void showRewardVideoAd(int type) {
        // Both branches send onSuccess with the type right away, e.g. type 0 gives
        // Android233Platform.onSuccess('0'); no SDK call is made on this path.
        if (isTest) {
            sendMessageTJS("Android233Platform","onSuccess", String.valueOf(type));
            return;
        }
        sendMessageTJS("Android233Platform","onSuccess", String.valueOf(type));
    }



    /**
     * The message is placed between single quotes as it is; the callers in this class pass only
     * the digits of an ad type.
     */
    static void sendMessageTJS(String objectName,String methodName,String message) {
        String callback = objectName + "." + methodName + "('" + message + "')";
        ConchJNI.RunJS(callback);//调用插入js代码的方法
    }
}
