/*
 * Entry points a host app calls to show the privacy-consent dialog and to record consent. init
 * stores the IPolicyConfig in a static field that PolicyActivity, showProtoclDialog2 and
 * CancellationAuth read, so it has to be called first. There are two dialog styles: a plain
 * AlertDialog with fixed buttons, and a custom layout whose links open PolicyActivity and whose
 * buttons either continue after a delay or exit the process. The agreed flag is kept by
 * SharedInfoService.
 */
package org.base.protocal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class ProtoclApi {
    private static final String Tag = "ProtoclApi";

    static IPolicyConfig config;
    private static String msg = "《%s》是一款单机游戏。点击确定接受我们的条款和隐私保护政策。";
    /**
     * The first %s receives the app name and the second receives patch, which either names the
     * terms of service before the privacy policy or is empty.
     */
    private static String msg2 = "欢迎来到《%s》。我们非常重视您的个人信息保护,在您进入游戏之前,请阅读并同意我们的%s《隐私政策》说明,同意才可进入游戏哦。";
    private static String patch = "《服务条款》和";
    /**
     * Holds the latest custom dialog so its button handlers can dismiss it; it is assigned when
     * show returns, before any tap can arrive.
     */
    static Dialog dialog;

    public static void init(IPolicyConfig config) {
        ProtoclApi.config = config;
    }

    public static void showProtocalDialog(Activity activity, DialogInterface.OnClickListener okListener) {
        Log.e(Tag, "showProtocalDialog ");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The formatted text is stored back into msg, so the placeholder is gone after the first
        // call and later calls show that same text.
        msg = String.format(msg, PolicyUtil.getAppName(activity));
        builder.setMessage(msg).setPositiveButton("隐私政策", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An AlertDialog button closes its dialog, so the dialog is shown again
                        // before the policy screen opens and is still there when the user comes
                        // back.
                        showProtocalDialog(activity, okListener);
                        var intent = new Intent(activity, PolicyActivity.class);
                        activity.startActivity(intent);
                    }
                }).setCancelable(false)
                .setNegativeButton("确定", okListener)
                .show();
    }

    public static void showProtoclDialog2(Activity activity, DialogInterface.OnClickListener okListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        int layoutId = PolicyUtil.getLayoutResourceId(activity, "dynamic_permissions_layout");
        View contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        // Without a service document, its link is hidden and patch is cleared; patch is static, so
        // it also stays empty for later calls.
        if(!config.needService()) {
            patch = "";
            contentView.findViewById(PolicyUtil.getIdResourceId(activity, "permissions_2")).setVisibility(View.GONE);
        }
        ((TextView)contentView.findViewById(PolicyUtil.getIdResourceId(activity, "tv_msg"))).setText(String.format(msg2,
                PolicyUtil.getAppName(activity),
                patch
                ));
        contentView.findViewById(PolicyUtil.getIdResourceId(activity, "permissions_1")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                var intent = new Intent(activity, PolicyActivity.class);
                activity.startActivity(intent);
            }
        });
        contentView.findViewById(PolicyUtil.getIdResourceId(activity, "permissions_2")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                var intent = new Intent(activity, PolicyActivity.class);
                intent.putExtra("xml_path", "service_policy.html");
                activity.startActivity(intent);
            }
        });
        contentView.findViewById(PolicyUtil.getIdResourceId(activity, "btn_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One second after the dismiss, the listener is called with a null dialog and
                // which set to 0, so it must not use its dialog argument.
                dialog.dismiss();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        okListener.onClick(null, 0);
                    }
                }, 1000);
            }
        });
        contentView.findViewById(PolicyUtil.getIdResourceId(activity, "btn_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Declining ends the app: the activity finishes first and the process exits 500 ms
                // later.
                activity.finish();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 500);
            }
        });
        dialog = builder.setView(contentView).setCancelable(false).show();
    }

    public static boolean getIsAgreeProtocol(Context context) {
        return SharedInfoService.getInstance(context).getIsAgreeProtocol();
    }

    public static void setAgreed(Context context) {
        SharedInfoService.getInstance(context).setIsAgreeProtocl(true);
    }
}
