package vivo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import gamelib.GameApi;

/**
 * The game's main activity. The game itself is not part of this repository: this one stands in
 * for it with plain content and reports its lifecycle to VivoApi.
 */
public class VivoMainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView content = new TextView(this);
		content.setGravity(Gravity.CENTER);
		content.setText(GameApi.getAppName(this));
		setContentView(content);
		// Reported after setContentView, so banners and icons added later sit over this content.
		VivoApi.onActivityCreate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		VivoApi.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		VivoApi.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Reported before super.onDestroy, while the activity is still intact.
		VivoApi.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The default back exits only when the SDK shows no exit screen of its own.
		if (!GameApi.iSdkApi.sdkApiOnGameExit())
			super.onBackPressed();
	}
}
