/*
 * Stores the consent flag in a private SharedPreferences file behind one process-wide instance.
 */
package org.base.protocal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's privacy consent, kept across launches.
 */
public class SharedInfoService {
    private static final String PREFS_NAME = "protocal";
    private static final String KEY_AGREE = "is_agree_protocol";
    private static SharedInfoService instance;
    private final SharedPreferences prefs;

    private SharedInfoService(Context context) {
        // Only the application context is kept, so the static instance does not hold on to the
        // activity that created it.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot both create an instance; the context arguments of later
     * calls are ignored.
     */
    public static synchronized SharedInfoService getInstance(Context context) {
        if (instance == null)
            instance = new SharedInfoService(context);
        return instance;
    }

    public boolean getIsAgreeProtocol() {
        // False until consent is stored.
        return prefs.getBoolean(KEY_AGREE, false);
    }

    public void setIsAgreeProtocl(boolean agree) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        prefs.edit().putBoolean(KEY_AGREE, agree).apply();
    }
}
