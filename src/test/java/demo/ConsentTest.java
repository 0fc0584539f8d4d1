/*
 * Robolectric tests of the first launch. launch() finds the launcher through the package manager,
 * which also checks the manifest's launcher and application entries. It then runs that activity
 * and returns the newest dialog once the main looper is idle. Each test clicks, sends keys or
 * fires links on that dialog, then checks whether the dialog and the activity closed. The activity
 * field is set by launch() or by the test itself. Dialog fragments show and dismiss through posted
 * work, so idleAndGetDialog is called again after each action, before anything is checked.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ads.Android233AdsManager;
import com.application.MyApplication;
import com.dialog.PrivacyDialog;
import com.hnby.cjhkw.meta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private Activity activity;

    /** Starts the launcher activity that the manifest names, as Android does. */
    private Dialog launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Null if the manifest names no launcher activity, and the next line would then throw.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so MainActivity has asked for the dialog by now.
        activity = Robolectric.buildActivity(type, launcher).setup().get();
        return idleAndGetDialog();
    }

    private static Dialog idleAndGetDialog() {
        // Fragment transactions and dismissals are posted, so nothing shows or hides until the
        // main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startsFromTheManifestAndAsksForConsent() throws Exception {
        Dialog dialog = launch();

        // Same object only if MyApplication is the manifest's application, whose onCreate has set
        // the instance.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertTrue(activity instanceof MainActivity);
        assertSame(activity.getSystemService(Activity.VIBRATOR_SERVICE), Android233AdsManager.getInstance().vibrator);
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.dialog_privacy_title);
        assertFalse(title.getText().toString().isEmpty());
        String content = ((TextView) dialog.findViewById(R.id.dialog_privacy_content)).getText().toString();
        // The content text starts with agree_terms; the links follow later in it.
        assertTrue(content.startsWith(activity.getString(R.string.agree_terms)));
    }

    @Test
    public void refuseClosesTheDialogAndFinishesTheApp() throws Exception {
        Dialog dialog = launch();
        dialog.findViewById(R.id.dialog_privacy_refuse_btn).performClick();
        // Lets the dismissal run before isShowing is read; the dialog it returns is not needed
        // here.
        idleAndGetDialog();

        assertFalse(dialog.isShowing());
        // Refuse reaches MainActivity's listener, which finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeClosesTheDialogAndTheAppGoesOn() throws Exception {
        Dialog dialog = launch();
        dialog.findViewById(R.id.dialog_privacy_agree_btn).performClick();
        idleAndGetDialog();

        assertFalse(dialog.isShowing());
        // Agree reaches an empty listener, so MainActivity keeps running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachLinkOpensItsPageInTheWebViewScreen() throws Exception {
        TextView content = launch().findViewById(R.id.dialog_privacy_content);
        Spanned text = (Spanned) content.getText();
        // The loop below expects exactly two links, the terms first and the conditions second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        int[][] expected = {{R.string.terms, R.string.terms_url}, {R.string.conditions, R.string.conditions_url}};

        assertEquals(2, links.length);
        for (int i = 0; i < links.length; i++) {
            String title = activity.getString(expected[i][0]);
            // Each link's span must cover exactly its title text.
            assertEquals(title, text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // The link starts an activity, which Robolectric records rather than launching.
            links[i].onClick(content);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(title, started.getStringExtra("title"));
            // The extra names must match the ones WebViewActivity reads, "title" and "link_url".
            assertEquals(activity.getString(expected[i][1]), started.getStringExtra("link_url"));
        }
    }

    @Test
    public void backKeyAndOutsideTouchesDoNotCloseTheDialog() throws Exception {
        Dialog dialog = launch();
        // A full back press is a down event followed by an up event.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idleAndGetDialog();

        assertTrue(dialog.isShowing());
        // Back is ignored and outside touches are turned off, so the dialog stays and the app
        // keeps running.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aButtonClosesTheDialogEvenWithoutAListener() {
        // A plain Activity, not MainActivity, so no listener is ever set on the dialog.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PrivacyDialog().show(activity.getFragmentManager(), "PrivacyDialog");
        Dialog dialog = idleAndGetDialog();
        // The button must still dismiss when the dialog has no listener to call.
        dialog.findViewById(R.id.dialog_privacy_agree_btn).performClick();
        idleAndGetDialog();

        assertFalse(dialog.isShowing());
    }
}
