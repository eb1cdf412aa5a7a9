package gamelib.util;

import android.content.Context;
import android.view.WindowManager;

public class LayoutUtil {
    /**
     * Flags of the floating icons' windows (67174696): they take no focus and let touches outside
     * them pass.
     */
    public static final int windowManagerFlags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 30 dp at density 2.75 is 82.5, giving 83 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Pixels across in the current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
