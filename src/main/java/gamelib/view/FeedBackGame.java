/*
 * Shows a draggable feedback icon on Vivo channel builds after a delay. Tapping it opens a dialog
 * showing the feedback address from manifest metadata. One static DrawableViewHolder is shared by
 * show and hide, so postHideFeedBackIcon needs an earlier show to have created it.
 */
package gamelib.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import gamelib.GameConfig;
import gamelib.api.Channel;
import gamelib.util.GlobalUtil;
import gamelib.util.LayoutUtil;

public class FeedBackGame {

    static DrawableViewHolder dvh;

    /**
     * Only the Vivo channel shows the icon. The holder is reused on later calls from the same
     * activity and built again for another one.
     */
    public static void postShowFeedBackIcon(Activity activity, long dely_millis) {
        if (GameConfig.channel != Channel.Vivo)
            return;
        if (dvh == null || dvh.mActivity != activity) {
            // Metadata holds "x,y" in dp; for example, "20,150" gives dip2px(20) and dip2px(150).
            // An x of 0 or below is kept raw, so -100 still lets the holder place the icon at the
            // right edge. Without metadata, the icon sits at the right edge, 100 dp down.
            String pos = GlobalUtil.getMeta(activity, "feed_back_icon_pos");
            int x = -100;
            int y = LayoutUtil.dip2px(activity, 100);
            if (!TextUtils.isEmpty(pos)) {
                String[] options = pos.split(",");
                x = Integer.parseInt(options[0]);
                if (x > 0)
                    x = LayoutUtil.dip2px(activity, x);
                y = LayoutUtil.dip2px(activity, Integer.parseInt(options[1]));
            }
            dvh = new DrawableViewHolder(activity, new Point(x, y));
            dvh.setOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(activity).setMessage("反馈邮箱: "+GlobalUtil.getMeta(activity, "feed_back_emali"))
                            .setPositiveButton("确定", null).show();
                }
            });
        }
        // The Handler posts to the calling thread's looper, and dvh is read when the delay ends,
        // so the latest holder is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dvh.postShowView();
            }
        }, dely_millis);
    }

    public static void postHideFeedBackIcon() {
        dvh.postHideView();
    }
}
