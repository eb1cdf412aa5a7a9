package gamelib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class GlobalUtil {
    /**
     * The application's meta-data of that name as text (aapt stores a number as a number), or
     * null when it is absent.
     */
    public static String getMeta(Context context, String name) {
        try {
            // Without GET_META_DATA the returned metaData is null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData itself is null when the manifest declares none.
            Object value = info.metaData == null ? null : info.metaData.get(name);
            // A numeric value comes back as its text, e.g. 10000 as "10000".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
