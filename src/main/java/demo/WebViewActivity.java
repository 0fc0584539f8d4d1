/*
 * Gives PrivacyBaseActivity the page address and the title from the starting intent; either is
 * null when its extra is missing.
 */
package demo;

import com.base.PrivacyBaseActivity;

/**
 * Shows the page named by the extra "link_url" under the title from the extra "title".
 */
public class WebViewActivity extends PrivacyBaseActivity {

    @Override
    protected String getLoadUrl() {
        return getIntent().getStringExtra("link_url");
    }

    @Override
    public String getTitleContent() {
        return getIntent().getStringExtra("title");
    }
}
