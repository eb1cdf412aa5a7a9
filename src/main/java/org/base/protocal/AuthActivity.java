/*
 * Shows an account-authorization screen with four tappable views: two open PolicyActivity on the
 * service or privacy document, one asks for confirmation before revoking authorization through
 * CancellationAuth, and one closes the screen. The layout and every view id are looked up by name
 * through PolicyUtil at run time, so those named resources must exist in the host app.
 */
package org.base.protocal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class AuthActivity extends Activity implements View.OnClickListener {

    View btnService;
    View btnPrivacy;
    View btnCancellation;
    View btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PolicyUtil.getLayoutResourceId(this, "activity_auth"));

        // 获取按钮控件
        btnService = findViewById(PolicyUtil.getIdResourceId(this, "ll_service"));
        btnPrivacy = findViewById(PolicyUtil.getIdResourceId(this, "ll_privacy"));
        btnCancellation = findViewById(PolicyUtil.getIdResourceId(this, "ll_cancellation"));

        btnService.setOnClickListener(this);
        btnPrivacy.setOnClickListener(this);
        btnCancellation.setOnClickListener(this);

        btnBack = findViewById(PolicyUtil.getIdResourceId(this, "ll_back"));
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields set in onCreate, so a tap on any other
        // view does nothing.
        if (view == btnService) {
            var intent = new Intent(this, PolicyActivity.class);
            // The extra makes PolicyActivity load this asset instead of its default privacy file
            // and turns off its 200% text zoom.
            intent.putExtra("xml_path", "service_policy.html");
            startActivity(intent);
        } else if (view == btnPrivacy) {
            startActivity(new Intent(this, PolicyActivity.class));
        } else if (view == btnCancellation) {
            var msg = """
                    根据健康系统限制，您必须使用实名认证的华为帐号登陆才能进行游戏。
                    《%s》为单机游戏，您的授权信息只保存在本机，不会被应用收集和记录。
                    点击"继续注销"将删除您对本游戏的授权信息并退出游戏！""";
            // The placeholder is swapped in with replace rather than String.format, so the app
            // name goes in as-is even if it holds format characters.
            msg = msg.replace("%s", PolicyUtil.getAppName(this));
            new AlertDialog.Builder(this)
                    .setTitle("注销帐号授权")
                    .setMessage(msg)
                    .setPositiveButton("继续注销", new CancellationAuth())
                    .setNegativeButton("取消", null)
                    .show();
        } else if (view == btnBack) {
            finish();
        }
    }
}
