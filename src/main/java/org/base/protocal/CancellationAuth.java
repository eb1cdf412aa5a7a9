package org.base.protocal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import gamelib.view.DrawableViewHolder;

/**
 * Owns a single floating icon shared across the app through static state; also serves as the
 * confirm handler for the deauthorization dialog.
 */
public class CancellationAuth implements DialogInterface.OnClickListener {

    static boolean isShowing = false;
    static DrawableViewHolder dvh;
    static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postShowCancellationAuthIcon(Activity activity, long delayTime) {
        if(isShowing) return;
        // The holder is built for the activity passed in and rebuilt when another activity calls, so
        // the icon goes to that activity's window and a tap starts from it.
        if(dvh == null || dvh.mActivity != activity) {
            int x = PolicyUtil.dip2px(activity, 30);
            int y = PolicyUtil.dip2px(activity, 60);
            Point startPoint = new Point(x, y);
            dvh = new DrawableViewHolder(activity, "cancellation.png", 30, startPoint);
            dvh.setOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    var intent = new Intent(activity, AuthActivity.class);
                    activity.startActivity(intent);
                }
            });
        }
        // isShowing is checked again when the delay fires, so several pending posts add the view
        // only once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // isShowing is only touched here and in postHideIcon, both expected on the main
                // thread.
                if(isShowing) return;
                dvh.postShowView();
                isShowing = true;
            }
        }, delayTime);
    }

    public static void postHideIcon() {
        // A show still waiting for its delay is dropped as well.
        handler.removeCallbacksAndMessages(null);
        if(dvh == null || !isShowing) return;
        dvh.postHideView();
        isShowing = false;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ProtoclApi.config.onCancelAuth();
    }
}
