/*
 * Base screen that shows a web page, by default titled as the privacy policy, under a custom title
 * bar with a back button and a progress bar. Subclasses supply the address through getLoadUrl and
 * may override the title, progress drawable and title height. initView finds the views and loads
 * the page, and initData then sizes the back button and title text, so initView must run first.
 * Both the back button and the system back key go through onBackPressed, which walks the page
 * history before finishing, and onDestroy stops and releases the WebView.
 */
package com.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hnby.cjhkw.meta.R;
import com.utils.DensityUtil;

public abstract class PrivacyBaseActivity extends BaseActivity {

    private ImageView privacyBackBtn;//返回按钮
    private ProgressBar privacyProgressBar;//进度条
    private WebView privacyWebView;//webView
    private RelativeLayout privacyTitleBar;//标题栏
    private TextView privacyTitleText;//标题栏的文字

    /**
     * Null until initView has found the title bar; its height comes from getTitleHeight through
     * compensateViewHeight.
     */
    @Override
    public View compensateView() {
        return privacyTitleBar;
    }

    @Override
    public int compensateViewHeight() {
        return getTitleHeight();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        // If any step throws, for example when a view id is absent from the layout, the error is
        // logged with tag CF and the rest of setup is skipped, which can leave fields null for
        // initData and onBackPressed.
        try {
            privacyTitleBar = findViewById(R.id.privacy_title_bar);//标题栏
            privacyBackBtn = findViewById(R.id.privacy_back_btn);//标题栏中返回按钮
            privacyProgressBar = findViewById(R.id.privacy_progress_bar);//进度条
            privacyWebView = findViewById(R.id.privacy_web_view);//在xml中创建了WebView的控件
            privacyTitleText=findViewById(R.id.privacy_title_text);

            privacyTitleText.setText(getTitleContent());
            privacyProgressBar.setProgressDrawable(getResources().getDrawable(getProgressBarStyle()));

            privacyBackBtn.setOnClickListener(this);

            String urlStr = getLoadUrl();

            // Max is 100 so the 0–100 values from onProgressChanged map straight onto the bar.
            privacyProgressBar.setMax(100);
            privacyProgressBar.setProgress(0);
            privacyProgressBar.setVisibility(View.VISIBLE); // 显示进度条
            // Loading the address in this same view and returning true keeps link taps inside this
            // WebView instead of handing them to another app.
            privacyWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            privacyWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    privacyProgressBar.setProgress(newProgress); // 设置进度条
                    // The bar is hidden only at exactly 100; lower values leave it visible.
                    if (newProgress == 100) {
                        privacyProgressBar.setVisibility(View.GONE); // 隐藏进度条
                    }
                }
            });
            // setMixedContentMode exists only from API 21 (Lollipop), hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                privacyWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 对于 Lollipop 及以上版本，设置为MIXED_CONTENT_ALWAYS_ALLOW
            }

            privacyWebView.getSettings().setBuiltInZoomControls(false);

            privacyWebView.getSettings().setJavaScriptEnabled(true);
            privacyWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            privacyWebView.getSettings().setBlockNetworkImage(false);

            privacyWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            privacyWebView.getSettings().setAllowFileAccess(true);

            privacyWebView.getSettings().setAppCacheEnabled(true);

            // Loaded after all settings are applied, so they take effect for the first page.
            privacyWebView.loadUrl(urlStr);
        } catch (Exception ex) {
            Log.d("CF","initView: "+ex.getMessage());
        }
    }

    @Override
    public void initData() {
        //动态设置标题栏中返回按钮的w与H
        ViewGroup.LayoutParams layoutParams=privacyBackBtn.getLayoutParams();
        // The same getTitleHeight value, passed through DensityUtil.dip2px, sets both width and
        // height, making the back button square and as tall as the title text.
        layoutParams.width= DensityUtil.dip2px(this,getTitleHeight());
        layoutParams.height=DensityUtil.dip2px(this,getTitleHeight());
        privacyBackBtn.setLayoutParams(layoutParams);
        //动态设置标题栏中文字的高度
        ViewGroup.LayoutParams layoutParams1=privacyTitleText.getLayoutParams();
        layoutParams1.height=DensityUtil.dip2px(this,getTitleHeight());
        // Only the height follows the title height; the width wraps the text.
        layoutParams1.width=ViewGroup.LayoutParams.WRAP_CONTENT;
        privacyTitleText.setLayoutParams(layoutParams1);
    }

    /**
     * Does nothing when called before initView has found the title bar.
     */
    public void setTitleBarColor(int color) {
        if (privacyTitleBar != null) {
            privacyTitleBar.setBackgroundColor(color);
        }
    }

    public void setTitleBarBackgroundDrawable(int back) {
        if (privacyTitleBar != null) {
            privacyTitleBar.setBackgroundResource(back);
        }
    }


    /**
     * No null check, unlike the setters above: call only after initView has run.
     */
    public void setTitleTextSize(int sp){privacyTitleText.setTextSize(sp);}

    /**
     * Like setTitleTextSize, this has no null check and needs initView to have run first.
     */
    public void setTitleTextColor(int color){
        privacyTitleText.setTextColor(color);
    }


    @Override
    public int getContentView() {
        return R.layout.activity_privacy;
    }

    @Override
    public int getStatusBarStyle() {
        return BAR_STYLE_TRANSPARENT;
    }

    /**
     * Feeds both compensateViewHeight and the button and text sizes in initData, so overriding it
     * changes all of them together.
     */
    public int getTitleHeight() {
        return 56;
    }

    @Override
    public boolean isAddImmersive()
    {
        return true;
    }

    @Override
    public boolean isCompensateHeight()
    {
        return true;
    }

    @Override
    public boolean isChangeNavigationBarColor() {
        return true;
    }

    @Override
    public int getNavigationBarStyle() {
        return BAR_STYLE_DARK_ICONS;
    }

    @Override
    public int getNavigationBarColor() {
        return R.color.white;
    }

    @Override
    public String getTag() {
        return getClass().getName();
    }



    @Override
    public void onClick(View v) {
        // Compares view identity, so only the back button triggers back handling.
        if(v==privacyBackBtn){
            onBackPressed();
        }
    }



    @Override
    public void onBackPressed() {
        // Assumes initView found the WebView; goes one page back when history exists, otherwise
        // closes the screen.
        if (privacyWebView.canGoBack()) {
            privacyWebView.goBack();
        }
        else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Loading stops and history and cache are cleared before about:blank is loaded and the
        // view is destroyed; destroy comes last because the view cannot be used after it. Any
        // exception is logged and super.onDestroy still runs.
        try {
            if (privacyWebView != null) {
                privacyWebView.stopLoading();
                privacyWebView.clearHistory();
                privacyWebView.clearCache(true);
                privacyWebView.loadUrl("about:blank");
                privacyWebView.destroy();
            }
        }catch (Exception ex){
            Log.d(TAG,"onDestroy: "+ex.getMessage());
        }
        super.onDestroy();
    }


    public String getTitleContent() {
        return getString(R.string.privacy_policy);
    }
    /**
     * Read once in initView and loaded after the WebView settings are applied.
     */
    protected abstract String getLoadUrl();

    public int getProgressBarStyle() {
        return R.drawable.bg_progressbar_webview;
    }

}
