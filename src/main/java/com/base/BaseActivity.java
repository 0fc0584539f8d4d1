/*
 * Template screen whose subclasses answer abstract hooks that onCreate calls in a fixed order. The
 * views are built before the bar styling runs, so compensateView() can return a view that initView
 * found. The bar style ints are bit sets, so one value may ask for both dark icons and
 * transparency. All UI flag changes are gathered in one int and applied in a single
 * setSystemUiVisibility call at the end.
 */
package com.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.utils.DensityUtil;

/**
 * Base screen: sets the content view, finds the views (initView), fills them (initData), then
 * styles the system bars as the subclass asks.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    // Bar style flags, read from getStatusBarStyle() and getNavigationBarStyle().
    public static final int BAR_STYLE_DARK_ICONS = 2;
    /**
     * Separate bits, so 2 | 4 = 6 asks for both dark icons and a transparent bar.
     */
    public static final int BAR_STYLE_TRANSPARENT = 4;

    /**
     * Set first in onCreate from getTag(), so it is already filled when initView and initData run.
     */
    protected String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getTag();
        setContentView(getContentView());
        initView();
        initData();

        Window window = getWindow();
        View decorView = window.getDecorView();
        // New flags are only ORed into the decor view's current ones, so flags that are already
        // set are kept.
        int uiFlags = decorView.getSystemUiVisibility();
        if (isAddImmersive()) {
            // The content is laid out under the status bar.
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if ((getStatusBarStyle() & BAR_STYLE_TRANSPARENT) != 0) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The light status bar flag exists from API 23 (M); older devices skip it and keep their
        // default icons.
        if ((getStatusBarStyle() & BAR_STYLE_DARK_ICONS) != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (isCompensateHeight()) {
            // The view grows by the status bar's height and pads its content down below it.
            int statusBarHeight = getStatusBarHeight();
            // initView has run, so the view should be found and laid out with params by now; a
            // null view or null layout params would throw here. Example: 56 dp at density 3 gives
            // 168 px, and a 72 px status bar makes the height 240 px with 72 px of top padding.
            View view = compensateView();
            view.getLayoutParams().height = DensityUtil.dip2px(this, compensateViewHeight()) + statusBarHeight;
            view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
        if (isChangeNavigationBarColor()) {
            // The transparent bit wins, and then getNavigationBarColor() is never read; otherwise
            // its resource id is resolved to a colour.
            window.setNavigationBarColor((getNavigationBarStyle() & BAR_STYLE_TRANSPARENT) != 0
                    ? Color.TRANSPARENT : getResources().getColor(getNavigationBarColor()));
            // The light navigation bar flag exists from API 26 (O), so older devices skip it.
            if ((getNavigationBarStyle() & BAR_STYLE_DARK_ICONS) != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        decorView.setSystemUiVisibility(uiFlags);
    }

    public int getStatusBarHeight() {
        // Looks the height up by name among the platform's dimen resources. When it is absent, 0
        // comes back and compensation adds no height or padding.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public abstract int getContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract String getTag();

    public abstract View compensateView();

    // In dp.
    public abstract int compensateViewHeight();

    public abstract boolean isAddImmersive();

    public abstract boolean isCompensateHeight();

    public abstract int getStatusBarStyle();

    public abstract boolean isChangeNavigationBarColor();

    public abstract int getNavigationBarStyle();

    // A colour resource.
    public abstract int getNavigationBarColor();
}
