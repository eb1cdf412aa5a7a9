package gamelib.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import gamelib.util.DevLog;
import gamelib.util.LayoutUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Floating icon added straight to the activity's WindowManager. It fades in a loop, can be dragged
 * when canDraw is set, and reports a tap through the click listener.
 */
public class DrawableViewHolder implements View.OnTouchListener {

    WindowManager wm;
    WindowManager.LayoutParams wmLp;
    String icon_file_name = "feed_back.png";
    int icon_width = 40, icon_height = 40;
    ImageView ivIcon;
    ObjectAnimator alphaAnimator;
    public Activity mActivity;
    boolean canDraw = true;
    View.OnClickListener onClick;
    private int mLastX, mLastY;
    /**
     * -100 is the sentinel for "use the default position" on either axis.
     */
    int default_x = -100;
    int default_y = -100;

    boolean onclick = false;

    public DrawableViewHolder(Activity activity) {
        this(activity, new Point(-100, -100));
    }

    public DrawableViewHolder(Activity activity, Point point) {
        this(activity, "feed_back.png", 40, point);
    }

    public DrawableViewHolder(Activity activity, String icon_file_name, int icon_width, Point point) {
        this(activity, icon_file_name, icon_width, icon_width, point);
    }

    /**
     * Width and height are in dp; they are converted to pixels for the layout params.
     */
    public DrawableViewHolder(Activity activity, String icon_file_name, int icon_width, int icon_height, Point point) {
        this(activity, icon_file_name, icon_width, icon_height, point, true);
    }

    public DrawableViewHolder(Activity activity, String icon_file_name,
                              int icon_width, int icon_height, Point point, boolean can_draw) {
        this.canDraw = can_draw;
        this.icon_width = icon_width;
        this.icon_height = icon_height;
        this.icon_file_name = icon_file_name;
        this.default_x = point.x;
        this.default_y = point.y;
        mActivity = activity;
        wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wmLp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
                LayoutUtil.windowManagerFlags);
        // Default y is one icon height down from the top. Default x is the screen width minus one
        // icon width, so a 40 dp icon sits flush with the right edge.
        if(default_y == -100) {
            wmLp.y = LayoutUtil.dip2px(mActivity, icon_height);
        }
        else {
            wmLp.y = default_y;
        }
        if(default_x == -100) {
            wmLp.x = LayoutUtil.getScreenWidth(mActivity) - LayoutUtil.dip2px(mActivity, icon_width);
        }else {
            wmLp.x = default_x;
        }
        buildIcon();
    }

    public void setOnClick(View.OnClickListener onClick) {
        this.onClick = onClick;
    }


    private void buildIcon() {
        ivIcon = new ImageView(mActivity);
        try (InputStream is = mActivity.getAssets().open(icon_file_name)) {
            ivIcon.setImageBitmap(BitmapFactory.decodeStream(is));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // TOP|LEFT makes wmLp.x and wmLp.y absolute offsets from the top-left corner, which
        // onTouch relies on when it shifts them by the finger's movement.
        wmLp.gravity = Gravity.TOP | Gravity.LEFT;
        wmLp.width = LayoutUtil.dip2px(mActivity, icon_width);
        wmLp.height = LayoutUtil.dip2px(mActivity, icon_height);
        wmLp.format = PixelFormat.TRANSLUCENT;
        ivIcon.setBackgroundColor(Color.TRANSPARENT);
        ivIcon.setLayoutParams(wmLp);
        ivIcon.setOnTouchListener(this);
        // Alpha swings between 0.3 and 1.0 and back, 1.5 s each way, until the icon is hidden.
        alphaAnimator = setAnimation(ivIcon);
    }

    private static ObjectAnimator setAnimation(View view) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1.0f);
        oa.setDuration(1500);
        oa.setRepeatCount(ValueAnimator.INFINITE);
        oa.setRepeatMode(ValueAnimator.REVERSE);
        oa.start();
        return oa;
    }

    /**
     * Both window calls run on the UI thread. Showing twice without hiding in between would add
     * the same view again, and hiding a view that is not shown would remove one that is not
     * attached. The fade stops while the icon is hidden and starts again when it is shown.
     */
    public void postShowView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wm.addView(ivIcon, wmLp);
                alphaAnimator.start();
            }
        });
    }

    public void postHideView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wm.removeViewImmediate(ivIcon);
                alphaAnimator.cancel();
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DevLog.e("ACTION_DOWN");
                onclick = true;
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                // falls through to ACTION_MOVE
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - mLastX;
                int dy = (int) event.getRawY() - mLastY;

                // A movement beyond the touch slop cancels the pending click, so ACTION_UP fires
                // onClick for a tap that only jittered; once dragging, every movement counts.
                int slop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
                if((Math.abs(dx)>slop || Math.abs(dy)>slop || !onclick) && canDraw){
                    DevLog.e("ACTION_MOVE "+dx+" "+dy);
                    onclick = false;
                    updateLayout(v, dx, dy);
                    mLastX = (int) event.getRawX();
                    mLastY = (int) event.getRawY();
                    v.postInvalidate();
                    // The window moves by the finger's movement, keeping the icon under it.
                    wmLp.x += dx;
                    wmLp.y += dy;
                    wm.updateViewLayout(ivIcon, wmLp);
                }
                break;
            case MotionEvent.ACTION_UP:
                DevLog.e("ACTION_UP");
                if(onclick && onClick != null)
                    onClick.onClick(v);
                break;
        }
        // Consumes every event, so the view's own click handling never runs; clicks are reported
        // only through onClick.
        return true;
    }

    private void updateLayout(View v, int dx, int dy){
        v.layout(v.getLeft()+dx/2, v.getTop()+dy/2,
                v.getRight()+dx/2, v.getBottom()+dy/2);
    }
}
