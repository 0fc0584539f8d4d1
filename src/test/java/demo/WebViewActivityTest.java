/*
 * Robolectric tests of WebViewActivity started with the terms title and address, as the consent
 * link starts it. They check the title text, the loaded URL, back handling, the progress bar and
 * the system bar layout that BaseActivity sets up. WebView shadows record loads, history and
 * goBack calls instead of fetching pages. That is why the tests push history entries and call the
 * chrome client by hand.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hnby.cjhkw.meta.R;
import com.utils.DensityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** Opens the terms page as the consent dialog's link does. */
    private WebViewActivity openTerms() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("title", app.getString(R.string.terms))
                .putExtra("link_url", app.getString(R.string.terms_url));
        // setup() runs BaseActivity.onCreate, so the views, the page load and the bar styling are
        // all done once this returns.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTitleAndLoadsThePage() {
        WebViewActivity activity = openTerms();

        assertEquals(activity.getString(R.string.terms),
                ((TextView) activity.findViewById(R.id.privacy_title_text)).getText().toString());
        WebView webView = activity.findViewById(R.id.privacy_web_view);
        // The shadow records the URL given to loadUrl; no page is fetched.
        assertEquals(activity.getString(R.string.terms_url), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backStepsThroughTheHistoryThenFinishes() {
        WebViewActivity activity = openTerms();
        WebView webView = activity.findViewById(R.id.privacy_web_view);
        // With two entries, the history allows one step back; after that step, a back press
        // finishes the activity.
        shadowOf(webView).pushEntryToHistory(activity.getString(R.string.terms_url));
        shadowOf(webView).pushEntryToHistory(activity.getString(R.string.conditions_url));

        // The title bar's back button goes back in the page history first.
        activity.findViewById(R.id.privacy_back_btn).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Still only one goBack: the history is spent, so the back key finishes the activity
        // instead.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressBarFollowsTheLoadAndHidesAt100() {
        WebViewActivity activity = openTerms();
        WebView webView = activity.findViewById(R.id.privacy_web_view);
        ProgressBar progressBar = activity.findViewById(R.id.privacy_progress_bar);

        // Calls the activity's own chrome client directly, as the WebView would while loading.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, progressBar.getProgress());
        assertEquals(View.VISIBLE, progressBar.getVisibility());

        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        // At 100 the bar is set to GONE, so it takes no space.
        assertEquals(View.GONE, progressBar.getVisibility());
    }

    @Test
    public void titleBarSitsUnderTheTransparentStatusBarOnAWhiteNavigationBar() {
        WebViewActivity activity = openTerms();
        View titleBar = activity.findViewById(R.id.privacy_title_bar);
        // Read from the platform dimen; the next check needs a positive value from Robolectric.
        int statusBarHeight = activity.getStatusBarHeight();

        assertTrue(statusBarHeight > 0);
        // 56 dp plus the status bar, as BaseActivity's compensation adds it. Example: at density 2
        // with a 48 px bar, that is 112 + 48 = 160 px.
        assertEquals(DensityUtil.dip2px(activity, 56) + statusBarHeight, titleBar.getLayoutParams().height);
        assertEquals(statusBarHeight, titleBar.getPaddingTop());
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        // The status bar must be transparent, and the navigation bar colour resolved from its
        // resource must be white.
        assertEquals(Color.WHITE, activity.getWindow().getNavigationBarColor());
    }
}
