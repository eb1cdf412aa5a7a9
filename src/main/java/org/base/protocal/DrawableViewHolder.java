/*
 * Puts a small draggable image in its own window over an activity and runs a tap handler when the
 * image is touched without being moved. All constructors lead to the six-argument one, which fixes
 * the size and start position and then calls buildIcon to load the asset, set up the shared wmLp
 * and start a pulsing animation. postShowView and postHideView add and remove that one ImageView
 * on the UI thread, so a show should be paired with a hide before the next show.
 */
package org.base.protocal;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import gamelib.util.LayoutUtil;

import java.io.IOException;
import java.io.InputStream;

class DrawableViewHolder implements View.OnTouchListener {

    String icon_file_name = "feed_back.png";
    int icon_width = 40;
    int icon_height = 40;

    /**
     * -100 marks an axis with no position given; the constructor then picks a default for it.
     */
    int default_x = -100;
    int default_y = -100;
    private int mLastX;
    private int mLastY;
    WindowManager.LayoutParams wmLp;
    WindowManager wm;
    Activity mActivity;
    ImageView ivIcon;
    /**
     * When false, the icon can still be tapped but never follows the finger.
     */
    public boolean canDraw = true;
    boolean onclick = false;
    View.OnClickListener onClick;

    public void setOnClick(View.OnClickListener onClick) {
        this.onClick = onClick;
    }

    public DrawableViewHolder(Activity activity) {
        this(activity, new Point(-100, -100));
    }

    public DrawableViewHolder(Activity activity, Point initPos) {
        this(activity, "feed_back.png", 40, initPos);
    }

    public DrawableViewHolder(Activity activity, String iconFileName, int iconWidth, Point initPos) {
        this(activity, iconFileName, iconWidth, iconWidth, initPos);
    }

    public DrawableViewHolder(Activity activity, String iconFileName, int iconWidth, int iconHeight, Point initPos) {
        this(activity, iconFileName, iconWidth, iconHeight, initPos, true);
    }
    public DrawableViewHolder(Activity activity, String iconFileName, int iconWidth, int iconHeight, Point initPos, boolean canDraw){
        this.canDraw = canDraw;
        icon_width = iconWidth;
        icon_height = iconHeight;
        icon_file_name = iconFileName;
        default_x = initPos.x;
        default_y = initPos.y;
        // 获取WindowManager
        mActivity = activity;

        wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

        wmLp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
                LayoutUtil.windowManagerFlags);
        // With no y given, the icon sits one icon-height below the top; with no x, it sits flush
        // with the right edge. For example, if dip2px turns 40 into 80 and the screen is 1080
        // pixels wide, x is 1000 and y is 80.
        if(default_y == -100){
            wmLp.y = PolicyUtil.dip2px(mActivity, icon_height);
        }else{
            wmLp.y = default_y;
        }
        if(default_x == -100) {
            wmLp.x = PolicyUtil.getScreenWidth(mActivity) - PolicyUtil.dip2px(mActivity, icon_width);
        }else{
            wmLp.x = default_x;
        }
        buildIcon();
    }

    private void buildIcon() {
        ivIcon = new ImageView(mActivity);

        try (InputStream itemInputStream = mActivity.getAssets().open(icon_file_name)) {
            ivIcon.setImageBitmap(BitmapFactory.decodeStream(itemInputStream));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // LEFT|TOP gravity makes wmLp.x and wmLp.y offsets from the top-left corner, which the
        // drag code relies on when it writes raw screen coordinates into them.
        wmLp.gravity = Gravity.LEFT | Gravity.TOP;
        wmLp.width = PolicyUtil.dip2px(mActivity, icon_width);
        wmLp.height = PolicyUtil.dip2px(mActivity, icon_height);
        wmLp.format = PixelFormat.TRANSLUCENT;
        ivIcon.setBackgroundColor(Color.TRANSPARENT);
        ivIcon.setLayoutParams(wmLp);
        ivIcon.setOnTouchListener(this);
        setAnimation(ivIcon);
    }

    private static void setAnimation(View ivIcon) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ivIcon, "alpha", 0.3f, 1.0f);
        alpha.setDuration(1500);
        alpha.setRepeatCount(ObjectAnimator.INFINITE);
        alpha.setRepeatMode(ObjectAnimator.REVERSE);
        alpha.start();
    }

    public void postShowView() {
        // Posting to the UI thread lets this be called from any thread; the add happens later, not
        // before this method returns.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wm.addView(ivIcon, wmLp);
            }
        });
    }

    public void postHideView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wm.removeViewImmediate(ivIcon);
            }
        });
    }

    //手指点击的监听
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_DOWN has no break and falls into ACTION_MOVE, but dx and dy are 0 right after the
        // position is recorded, so the press only arms onclick.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                onclick = true;
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
            }
            case MotionEvent.ACTION_MOVE: {
                int dx = (int) event.getRawX() - mLastX;
                int dy = (int) event.getRawY() - mLastY;
                // A move of even one pixel cancels the click, so a tap counts only if the finger
                // lifts at the exact press point.
                if(Math.abs(dx) > 0 || Math.abs(dy) > 0) {
                    onclick = false;
                    if (canDraw) {
                        updateLayout(view, dx, dy);
                        mLastX = (int) event.getRawX();
                        mLastY = (int) event.getRawY();
                        view.postInvalidate();
                        //更改坐标的方法
                        wmLp.x = mLastX;
                        wmLp.y = mLastY;
                        wm.updateViewLayout(ivIcon, wmLp);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if(onclick) {
                    if(onClick != null) {
                        onClick.onClick(view);
                    }
                }
                break;
        }
        // Returning true consumes every event, so the MOVE and UP events of the same gesture keep
        // arriving here.
        return true;
    }

    /**
     * Shifts the view inside its window by half of each delta, using integer division, so a
     * one-pixel move gives no shift.
     */
    private void updateLayout(View v, int x, int y) {
        v.layout(v.getLeft() + x / 2,
                v.getTop() + y / 2,
                v.getRight() + x / 2,
                v.getBottom() + y / 2);
    }
}
