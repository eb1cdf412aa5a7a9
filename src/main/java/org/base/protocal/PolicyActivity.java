/*
 * Shows a policy document from the app's assets in a WebView, with a close button. onCreate reads
 * an optional xml_path extra and then builds the HTML with Data.getPrivacyText, using the name,
 * email and QQ from ProtoclApi.config, so ProtoclApi.init must have run before this activity
 * starts. onContentChanged sets the window width to 90% of the screen.
 */
package org.base.protocal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class PolicyActivity extends Activity {
    private static final String Tag = "PolicyActivity";

    private WebView webView;

    /**
     * These defaults apply when the intent has no xml_path extra: the privacy file, shown at 200%
     * text zoom.
     */
    String xml_path = "privacy_2.html";
    boolean textZoom = true;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (int) (PolicyUtil.getScreenWidth(this) * 0.9);
            window.setAttributes(attributes);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PolicyUtil.getLayoutResourceId(this, "protocal_activity"));
        // 设置 WebView
        webView = findViewById(PolicyUtil.getIdResourceId(this, "webview_compontent"));

        // Must run before the text is loaded, because it may replace xml_path and textZoom.
        processIntent(getIntent());

        WebSettings wb_settings = webView.getSettings();
        wb_settings.setLoadWithOverviewMode(true);
        wb_settings.setUseWideViewPort(true);
        wb_settings.supportZoom();
        if (textZoom) wb_settings.setTextZoom(200);
        var data = Data.getPrivacyText(this, xml_path,
                ProtoclApi.config.getUsName(),
                ProtoclApi.config.getUsEmail(),
                ProtoclApi.config.getUsQQ()
                );
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        findViewById(PolicyUtil.getIdResourceId(this, "iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void processIntent(Intent intent) {
        String temp = intent.getStringExtra("xml_path");

        // A missing or empty extra keeps the defaults; any other value switches to that asset and
        // turns zoom off.
        if(!TextUtils.isEmpty(temp)){
            xml_path = temp;
            textZoom = false;
        }
    }
}
