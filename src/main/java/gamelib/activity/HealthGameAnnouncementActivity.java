/*
 * Shows a centred health-game advisory as the whole screen, then after two seconds opens the
 * game's main activity and closes itself.
 */
package gamelib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import gamelib.GameApi;

/**
 * The health-game advisory, shown for two seconds before the game's main activity.
 */
public class HealthGameAnnouncementActivity extends Activity {
    private static final long SHOW_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setText("健康游戏忠告\n\n抵制不良游戏，拒绝盗版游戏。\n注意自我保护，谨防受骗上当。\n适度游戏益脑，沉迷游戏伤身。\n合理安排时间，享受健康生活。");
        setContentView(text);
        // The main activity class comes from GameApi.initLib, which must have run first. finish
        // removes the advisory from the back stack, so back does not return to it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(HealthGameAnnouncementActivity.this, GameApi.mainActivityClass));
                finish();
            }
        }, SHOW_MILLIS);
    }
}
