/*
 * Robolectric tests that drive the manager's static entry points with the string codes the game
 * sends. Each test checks two logs: MetaAdApi calls under "MetaAdApi", and scripts sent back to
 * the game under "ConchJNI". Posted work runs only when logged() idles the main looper, so every
 * check reads through it. The manager is a singleton that keeps state between tests, so a test
 * that depends on that state resets it first.
 */
package com.ads;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import com.hnby.cjhkw.meta.R;

import demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Calls the static methods as the game does, from JavaScript, and reads what comes back. */
@RunWith(RobolectricTestRunner.class)
public class Android233AdsManagerTest {

    private static List<String> logged(String tag) {
        // Runs work posted to the main looper before the log is read; without it, posted calls
        // would not appear yet.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static String id(int resource) {
        // MetaAdApi logs the int unit id that the manager passes, so each id string must hold a
        // plain decimal number to match.
        return RuntimeEnvironment.getApplication().getString(resource);
    }

    @Test
    public void showAdShowsEachTypeAndAnswersTheGame() {
        for (String type : new String[]{"0", "1", "2", "3"}) {
            Android233AdsManager.showAd(type);
        }

        // Type 0 answers onSuccess with no SDK call, 1 sends nothing back, 2 gets onClose, and 3
        // gets onPause then onClose.
        assertEquals(asList("Android233Platform.onSuccess('0')", "Android233Platform.onClose('2')",
                "Android233Platform.onPause('3')", "Android233Platform.onClose('3')"), logged("ConchJNI"));
        assertEquals(asList("showBannerAd " + id(R.string.banner_id),
                "showInterstitialAd " + id(R.string.interstital_id),
                "showVideoAd " + id(R.string.full_screen_video_id)), logged("MetaAdApi"));
    }

    @Test
    public void hideAdClosesTheBanner() {
        Android233AdsManager.showAd("1");
        Android233AdsManager.hideAd("1");

        // Hiding type 1 reaches closeBannerAd, which closes the banner that MetaAdApi kept from
        // the show.
        assertEquals(asList("showBannerAd " + id(R.string.banner_id), "closeBannerAd"), logged("MetaAdApi"));
    }

    @Test
    public void unknownShowTypesAndHidesOfOtherAdsDoNothing() {
        // 9 is no known type, and hides of types 0 and 2 are ignored, so neither the SDK nor the
        // game sees a call.
        Android233AdsManager.showAd("9");
        Android233AdsManager.hideAd("0");
        Android233AdsManager.hideAd("2");

        assertEquals(emptyList(), logged("MetaAdApi"));
        assertEquals(emptyList(), logged("ConchJNI"));
    }

    @Test
    public void vibratorVibratesTheDeviceForTheGivenMilliseconds() {
        Android233AdsManager.getInstance().vibrator = null; // the singleton outlives earlier tests
        // setup() runs MainActivity.onCreate, which stores the vibrator that is checked below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The duration comes as a string, as from JavaScript, and "200" must become 200 ms.
        Android233AdsManager.Vibrator("200");

        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
