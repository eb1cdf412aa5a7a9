/*
 * Helpers for the consent screens. Resource ids are looked up by name in the running app's
 * package, and getIdentifier returns 0 for an unknown name. The other helpers forward to GameApi
 * and LayoutUtil for the app name, dp conversion and screen width.
 */
package org.base.protocal;

import android.content.Context;

import gamelib.GameApi;
import gamelib.util.LayoutUtil;

/**
 * Resources are looked up by name in the host app's package.
 */
class PolicyUtil {

    static int getLayoutResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    static int getIdResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    static String getAppName(Context context) {
        return GameApi.getAppName(context);
    }

    static int dip2px(Context context, int dp) {
        return LayoutUtil.dip2px(context, dp);
    }

    static int getScreenWidth(Context context) {
        return LayoutUtil.getScreenWidth(context);
    }
}
