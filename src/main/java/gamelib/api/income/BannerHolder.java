/*
 * Adds a banner view to the activity's content frame over the game. The banner is pinned to the
 * top or bottom edge, centred horizontally, and replaces any banner shown before.
 */
package gamelib.api.income;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps one banner over the activity's content, at its top or bottom edge.
 */
public class BannerHolder {
    private final Activity mActivity;
    private final boolean top;
    private View mBanner;

    public BannerHolder(Activity activity, boolean top) {
        mActivity = activity;
        this.top = top;
    }

    public void showBanner(View banner) {
        // The previous banner is detached first, so at most one banner from this holder stays on
        // screen. Passing the same view again detaches it and adds it back.
        if (mBanner != null && mBanner.getParent() != null) {
            ((ViewGroup) mBanner.getParent()).removeView(mBanner);
        }
        mBanner = banner;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (top ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
        mActivity.addContentView(banner, lp);
    }
}
