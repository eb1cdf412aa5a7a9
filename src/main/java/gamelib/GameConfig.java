package gamelib;

import android.text.TextUtils;

import gamelib.api.Channel;

public class GameConfig {
    public static Channel channel;
    public static String switch_key = "";
    /** Set once the debug properties file exists on the device (OtherADS). */
    public static boolean is_device_phone = false;
    /** Whether the privacy consent must be given before the game goes on. */
    public static boolean need_protocal = false;

    /**
     * A null or empty switch_key both mean off; GameApiTest sets "key" to turn it on.
     */
    public static boolean is_switch_on() {
        return !TextUtils.isEmpty(switch_key);
    }
}
