/*
 * Shows a vivo native ad as an overlay inflated into the host activity's decor view and forwards
 * its events to a caller's IAdListener. load() builds a VivoNativeAd with this object as listener,
 * onADLoaded keeps the first response and marks it ready, and show() then fills one of two layout
 * paths from that response. Resources are looked up by name at run time, so the host package must
 * contain the named layouts and ids. The overlay view and the on-screen flag are static, so every
 * instance shares them and a new overlay replaces whatever one is attached. Subclasses supply
 * sameSize() and may override bigger() to choose layouts.
 */
package com.vivo.ad.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

public abstract class NativeAds implements NativeAdListener, MediaListener {
    public static String Tag = "VivoNativeAds";
    /**
     * Static, so every instance shares it. It holds the inner vivo_mili_insert_root view, not the
     * inflated decor view, and is set to null when the close button removes it.
     */
    private static View root;
    /**
     * Non-null only while a video view is in use. The show methods test it to choose between the
     * two registerView overloads and whether to start playback.
     */
    NativeVideoView nvv = null;
    private Activity mActivity;
    /**
     * Set by onADLoaded and cleared by every show() call, so each successful load allows at most
     * one show.
     */
    private boolean isReady = false;
    private VivoNativeAd vivoNativeAd;
    private IAdListenerWraper mListener;
    private static View btn;
    private static View appInfo;
    /**
     * The first response of the last non-empty load; all rendering reads from it.
     */
    private NativeResponse adItem;
    private String mPosId;
    /**
     * Static, so the flag is shared by every instance: while any ad is on screen, show() on
     * another instance does nothing. An overlay no longer attached to a window, as after its
     * activity is destroyed, does not count as on screen.
     */
    private static boolean isShowing;
    /**
     * Static panel that the inner ad layout is inflated into on the showNativeAds path.
     */
    private static FrameLayout nativeContent;

    /**
     * Read only by show(): values 0 and 1 force the showNativeAds layout whatever sameSize()
     * returns.
     */
    private int ads_ctr;

    public void setAdsCtr(int ads_ctr) {
        this.ads_ctr = ads_ctr;
    }


    public NativeAds(Activity activity, String posId, IAdListener listener) {
        mActivity = activity;
        mPosId = posId;
        mListener = new IAdListenerWraper(listener);
    }

    /**
     * Each call makes a new VivoNativeAd, replacing the previous one; results come back through
     * onADLoaded or onNoAD.
     */
    public void load() {
        NativeAdParams adParams = new NativeAdParams.Builder(mPosId).build();
        vivoNativeAd = new VivoNativeAd(mActivity, adParams, this);
        vivoNativeAd.loadAd();
    }

    public boolean isAdReady() {
        return isReady && vivoNativeAd != null;
    }

    /**
     * Layout choice: sameSize() true or ads_ctr 0 or 1 gives showNativeAds, anything else gives
     * showBbsNativeAds. For example ads_ctr 2 with sameSize() false takes the Bbs path.
     */
    public void show() {
        if (isAdReady()) {
            // Short-circuit order matters: root is dereferenced only when isShowing is true, and
            // isShowing is set by onAdShow after root has been assigned. A detached overlay is
            // treated as not showing.
            if (!isShowing || !root.isAttachedToWindow()) {
                if (sameSize() || ads_ctr == 0 || ads_ctr == 1) {
                    showNativeAds();
                } else {
                    showBbsNativeAds();
                }
            }
        }
        // Runs whether or not anything was drawn, so a call made while another ad is on screen
        // still uses up this load.
        isReady = false;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // Only the first response is kept; a null or empty list reports a failure and clears
        // readiness instead.
        if (list != null && list.size() > 0) {
            Log.e(Tag, "onADLoaded");
            isReady = true;
            adItem = list.get(0);
            mListener.onAdReady();
        } else {
            Log.e(Tag, "onADLoaded - no_ads");
            isReady =false;
            mListener.onAdFailed(new VivoAdError(" no ads", 505));
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.e(Tag, "onNoAD - failed");
        mListener.onAdFailed(new VivoAdError(adError.getErrorMsg(),adError.getErrorCode()));
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {

        Log.e(Tag, "onClick");
        mListener.onAdClick();
    }

    private ViewGroup getDecorView() {
        return (ViewGroup) mActivity.getWindow().getDecorView();
    }

    /**
     * Package-private path with a single fixed layout that always shows app info and the install
     * button. The try block below turns any exception during filling into a removal of the overlay
     * plus onAdClosed, not onAdFailed.
     */
    void showBbsNativeAds() {
        if (adItem != null) {
            // Removes any overlay already attached, possibly one shown by another instance, since
            // root is static.
            if (root != null) {
                getDecorView().removeView(root);
                root = null;
            }
            // inflate with a parent attaches the layout and returns that parent, here the decor
            // view, so the next line looks up the actual overlay root inside it.
            root = LayoutInflater.from(mActivity).inflate(getLayoutResourceId("vivo_activity_native_ad_3"), getDecorView());
            root = root.findViewById(getIdResourceId("vivo_mili_insert_root"));
            root.findViewById(getIdResourceId("vivo_mili_insert_close")).setOnClickListener(new View.OnClickListener() {
                // Closing detaches the overlay and clears root before onAdClosed resets the shared
                // isShowing flag.
                @Override
                public void onClick(View view) {
                    getDecorView().removeView(root);
                    root = null;
                    mListener.onAdClosed();
                }
            });
            try {
                nvv = null;
                // Mode 4 swaps the large image for the video view; mode 1 needs at least three
                // image URLs, since indexes 0 to 2 are read; every other mode shows one large
                // image when the URL list is non-null.
                if (adItem.getMaterialMode() == 4) {
                    root.findViewById(getIdResourceId("iv_large_image")).setVisibility(View.GONE);
                    nvv = root.findViewById(getIdResourceId("nvv_video"));
                    nvv.setVisibility(View.VISIBLE);
                } else if (adItem.getMaterialMode() == 1) {
                    root.findViewById(getIdResourceId("iv_large_image")).setVisibility(View.GONE);
                    root.findViewById(getIdResourceId("ll_multi_image")).setVisibility(View.VISIBLE);
                    ImageView imageView0 = root.findViewById(getIdResourceId("iv_image0"));
                    ImageView imageView1 = root.findViewById(getIdResourceId("iv_image1"));
                    ImageView imageView2 = root.findViewById(getIdResourceId("iv_image2"));
                    Picasso.with(mActivity).load(adItem.getImgUrl().get(0)).noFade().into(imageView0);
                    Picasso.with(mActivity).load(adItem.getImgUrl().get(1)).noFade().into(imageView1);
                    Picasso.with(mActivity).load(adItem.getImgUrl().get(2)).noFade().into(imageView2);
                } else {
                    if (adItem.getImgUrl() != null) {
                        root.findViewById(getIdResourceId("iv_large_image")).setVisibility(View.VISIBLE);
                        root.findViewById(getIdResourceId("ll_multi_image")).setVisibility(View.GONE);
                        ImageView image = root.findViewById(getIdResourceId("iv_large_image"));
                        Picasso.with(mActivity).load(adItem.getImgUrl().get(0)).noFade().into(image);
                    }
                }
                TextView appTitle = root.findViewById(getIdResourceId("tv_app_title"));
                TextView desc = root.findViewById(getIdResourceId("vivo_mili_insert_desc"));
                appTitle.setText(adItem.getTitle());
                // Description and icon are filled only when no video view is in use.
                if (nvv == null) {
                    desc.setText(adItem.getDesc());
                    if (!TextUtils.isEmpty(adItem.getIconUrl())) {
                        ImageView imageView = root.findViewById(getIdResourceId("iv_app_icon"));
                        Picasso.with(mActivity).load(adItem.getIconUrl()).noFade().into(imageView);
                    } else {
                        root.findViewById(getIdResourceId("iv_app_icon")).setVisibility(View.GONE);
                    }
                }

                renderAdLogoAndTag(root);
                boolean showAppInfo = true;
                boolean showInstallBtn = true;
                setButten(root, showAppInfo, showInstallBtn);
                View nativePanel = root.findViewById(getIdResourceId("vivo_mili_insert_panel"));
                Log.e("vivo_native","show native panel is null "+(nativePanel == null));
                // The panel is passed as both arguments; with video the view is also registered
                // and started, and this object receives its media events.
                if (nvv == null) {
                    adItem.registerView(nativePanel, nativePanel);
                } else {
                    adItem.registerView(nativePanel, nativePanel, nvv);
                    nvv.start();
                    nvv.setMediaListener(NativeAds.this);
                }
                // Sets the shared isShowing flag through the wrapper, which blocks show() on every
                // instance until close.
                mListener.onAdShow();

            } catch(Exception e){
                Log.e("NativeAds", "showBbsNativeAds exception");
                getDecorView().removeView(root);
                mListener.onAdClosed();
            }
        } else {
            Log.e(Tag, "showNativeAds -no_ads");
        }
    }



    /**
     * Alternative path: an outer frame from one layout plus an inner ad view inflated into its
     * panel, both picked by bigger(). It shares the removal, close and exception handling of
     * showBbsNativeAds.
     */
    private void showNativeAds() {
        if (adItem != null) {
            if (root != null) {
                getDecorView().removeView(root);
                root = null;
            }
            if(bigger()) {
                root = LayoutInflater.from(mActivity).inflate(getLayoutResourceId("vivo_activity_native_ad_bigger"), getDecorView());
            }else {
                root = LayoutInflater.from(mActivity).inflate(getLayoutResourceId("vivo_activity_native_ad"), getDecorView());
            }
            root = root.findViewById(getIdResourceId("vivo_mili_insert_root"));
            Log.e("root", root.getId() +" " +getDecorView().getId());

            nativeContent = root.findViewById(getIdResourceId("vivo_mili_insert_panel"));
            root.findViewById(getIdResourceId("vivo_mili_insert_close")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDecorView().removeView(root);
                    root = null;
                    mListener.onAdClosed();
                }
            });
            try {
                boolean showInstallBtn = false;
                boolean showAppInfo = false;
                View v = null;
                nvv = null;
                // Inflating into nativeContent also returns nativeContent, so v is the panel and
                // the setters below search it for their views.
                if(bigger()) {
                    v = LayoutInflater.from(mActivity).inflate(getLayoutResourceId("vivo_native_ad_view_bigger"), nativeContent);
                }else {
                    v = LayoutInflater.from(mActivity).inflate(getLayoutResourceId("vivo_native_ad_view"), nativeContent);
                }
                // Modes 4, 1 and 2 allow app info; mode -1 and any other mode leave it off.
                if (adItem.getMaterialMode() == 4) {
                    setVideoAdView(v);
                    showAppInfo = true;
                } else if (adItem.getMaterialMode() == -1) {
                    setNoImageAdView(v);
                } else if (adItem.getMaterialMode() == 1) {
                    setMultiAdView(v);
                    showAppInfo = true;
                } else if (adItem.getMaterialMode() == 2) {
                    setLargeAdView(v);
                    showAppInfo = true;
                } else {
                    setTinyImageView(v);
                }
                renderAdLogoAndTag(root);

                // With app info allowed, ad type 1 hides it and ad type 8 hides only the install
                // button. For example mode 2 with ad type 8 shows the title row without a button.
                // Without app info the install flag is set but has no effect, because setButten
                // returns early.
                if (showAppInfo) {
                    if (adItem.getAdType() == 1) {
                        showAppInfo = false;
                    } else {
                        showAppInfo = true;
                    }
                    if (adItem.getAdType() == 8) {
                        showInstallBtn = false;
                    } else {
                        showInstallBtn = true;
                    }
                } else {
                    showInstallBtn = true;
                }
                setButten(root, showAppInfo, showInstallBtn);
                // Clicks are registered on rl_native_ad, not on the panel used by
                // showBbsNativeAds.
                View nativePanel = root.findViewById(getIdResourceId("rl_native_ad"));
                Log.e("vivo_native","show native panel is null "+(nativePanel == null));
                if (nvv == null) {
                    adItem.registerView(nativePanel, nativePanel);
                } else {
                    adItem.registerView(nativePanel, nativePanel, nvv);
                    nvv.start();
                    nvv.setMediaListener(NativeAds.this);
                }
                mListener.onAdShow();
            } catch(Exception e){
                Log.e("NativeAds", "showNativeAds exception");
                getDecorView().removeView(root);
                mListener.onAdClosed();
            }
        }else {
            Log.e(Tag, "showNativeAds -no_ads");
        }
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the host package.
     */
    private int getLayoutResourceId(String name) {
        return mActivity.getResources().getIdentifier(name, "layout", mActivity.getPackageName());
    }

    private int getIdResourceId(String id) {
        return mActivity.getResources().getIdentifier(id, "id", mActivity.getPackageName());
    }

    /**
     * Subclass hook read by show(); true always selects the showNativeAds path.
     */
    protected abstract boolean sameSize();

    protected boolean bigger(){
        return false;
    }

    /**
     * When app info is off it hides the whole ll_app_info block and returns before setting the
     * title. Otherwise the install button label depends on getAPPStatus(): one text for 0, another
     * for 1, and a third for any other value.
     */
    private void setButten(View adInfoView, boolean showAppInfo, boolean showInstallBtn) {
        if (!showAppInfo) {
            adInfoView.findViewById(getIdResourceId("ll_app_info")).setVisibility(View.GONE);
            return;
        }
        if (!showInstallBtn) {
            adInfoView.findViewById(getIdResourceId("btn_install")).setVisibility(View.GONE);
        } else {
            Button button = adInfoView.findViewById(getIdResourceId("btn_install"));
            switch (adItem.getAPPStatus()) {
                case 0:
                    button.setText("点击安装");
                    break;
                case 1:
                    button.setText("点击打开");
                    break;
                default:
                    button.setText("查看详情");
                    break;
            }
        }
        TextView appTitle = adInfoView.findViewById(getIdResourceId("tv_app_title"));
        appTitle.setText(adItem.getTitle());
    }

    /**
     * Prefers the mark image URL; failing that, the first non-empty of mark text and ad tag, or a
     * fixed default label. Exactly one of the logo image and the text tag is left visible.
     */
    private void renderAdLogoAndTag(View nativePanel) {
        ImageView adLogo = nativePanel.findViewById(getIdResourceId("iv_ad_mark_logo"));
        TextView adLogoTag = nativePanel.findViewById(getIdResourceId("tv_ad_mark_text"));
        if (!TextUtils.isEmpty(adItem.getAdMarkUrl())) {
            adLogo.setVisibility(View.VISIBLE);
            adLogoTag.setVisibility(View.GONE);
            Picasso.with(mActivity).load(adItem.getAdMarkUrl()).into(adLogo);
        } else {
            String text;
            if (!TextUtils.isEmpty(adItem.getAdMarkText())) {
                text = adItem.getAdMarkText();
            } else if (!TextUtils.isEmpty(adItem.getAdTag())) {
                text = adItem.getAdTag();
            } else {
                text = "广告";
            }
            adLogoTag.setVisibility(View.VISIBLE);
            adLogo.setVisibility(View.GONE);
            adLogoTag.setText(text);
        }
    }

    /**
     * Reads the first image URL, so the list must be non-null and non-empty.
     */
    private void setTinyImageView(View v) {
        v.findViewById(getIdResourceId("ll_tiny_img")).setVisibility(View.VISIBLE);
        ImageView image = v.findViewById(getIdResourceId("ll_tiny_img"));
        TextView text = v.findViewById(getIdResourceId("tv_tiny_title"));
        Picasso.with(mActivity).load(adItem.getImgUrl().get(0)).into(image);
        text.setText(adItem.getTitle());
    }

    /**
     * Assigns the shared nvv field, which showNativeAds then checks to register the view and start
     * playback.
     */
    public void setVideoAdView(View v) {
        nvv = v.findViewById(getIdResourceId("nvv_video"));
        nvv.setVisibility(View.VISIBLE);
    }

    /**
     * Needs at least one image URL; the icon is hidden when its URL is empty.
     */
    private void setLargeAdView(View v) {
        v.findViewById(getIdResourceId("rl_large_img")).setVisibility(View.VISIBLE);
        ImageView iv_large_image = v.findViewById(getIdResourceId("iv_large_image"));
        ImageView iv_logo = v.findViewById(getIdResourceId("iv_large_icon"));
        Picasso.with(mActivity).load(adItem.getImgUrl().get(0)).noFade().into(iv_large_image);
        if (!TextUtils.isEmpty(adItem.getIconUrl())) {
            Picasso.with(mActivity).load(adItem.getIconUrl()).into(iv_logo);
        } else {
            iv_logo.setVisibility(View.GONE);
        }
    }

    /**
     * Reads indexes 0 to 2, so fewer than three URLs throw and end up in the caller's exception
     * handler.
     */
    private void setMultiAdView(View v) {
        v.findViewById(getIdResourceId("ll_multi_image")).setVisibility(View.VISIBLE);
        ImageView multiImage_0 = v.findViewById(getIdResourceId("iv_image0"));
        ImageView multiImage_1 = v.findViewById(getIdResourceId("iv_image1"));
        ImageView multiImage_2 = v.findViewById(getIdResourceId("iv_image2"));
        Picasso.with(mActivity).load(adItem.getImgUrl().get(0)).noFade().into(multiImage_0);
        Picasso.with(mActivity).load(adItem.getImgUrl().get(1)).noFade().into(multiImage_1);
        Picasso.with(mActivity).load(adItem.getImgUrl().get(2)).noFade().into(multiImage_2);
    }

    /**
     * Fills the text-only layout; the icon is hidden when its URL is empty.
     */
    private void setNoImageAdView(View v) {
        v.findViewById(getIdResourceId("ll_no_img")).setVisibility(View.VISIBLE);
        ImageView imgIcon = v.findViewById(getIdResourceId("iv_no_img_icon"));
        TextView title = v.findViewById(getIdResourceId("tv_no_title"));
        TextView desc = v.findViewById(getIdResourceId("tv_no_desc"));
        title.setText(adItem.getTitle());
        desc.setText(adItem.getDesc());
        if (!TextUtils.isEmpty(adItem.getIconUrl())) {
            Picasso.with(mActivity).load(adItem.getIconUrl()).into(imgIcon);
        } else {
            imgIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The video callbacks below only log; they are attached when a video view is started.
     */
    @Override
    public void onVideoStart() {
        Log.e(Tag, "onVideoStart");
    }

    @Override
    public void onVideoPause() {

        Log.e(Tag, "onVideoPause");
    }

    @Override
    public void onVideoPlay() {
        Log.e(Tag, "onVideoPlay");
    }

    @Override
    public void onVideoError(AdError adError) {
        // Handles a null error by logging a placeholder instead of calling toString.
        Log.e(Tag, "onVideoError " + (adError == null?"error ":adError.toString()));
    }

    @Override
    public void onVideoCompletion() {
        Log.e(Tag, "onVideoCompletion");
    }

    /**
     * Static nested class, so it can reach only static state; it forwards each event when a
     * listener was given and keeps isShowing in step with show and close.
     */
    private static class IAdListenerWraper {

        IAdListener mListener;

        IAdListenerWraper(IAdListener listener) {
            mListener = listener;
        }

        public void onAdShow() {
            if (mListener != null) {
                mListener.onAdShow();
            }
            // Set after the listener call, so the flag is still false while the caller's onAdShow
            // runs.
            isShowing = true;
        }

        public void onAdFailed(VivoAdError errorApiCode) {
            if (mListener != null) {
                mListener.onAdFailed(errorApiCode);
            }
        }

        public void onAdReady() {
            if (mListener != null) {
                mListener.onAdReady();
            }
        }

        public void onAdClick() {
            if (mListener != null) {
                mListener.onAdClick();
            }
        }

        public void onAdClosed() {
            if (mListener != null) {
                mListener.onAdClosed();
            }
            // Cleared after forwarding, which lets the next show() on any instance draw again.
            isShowing = false;
        }

    }

}
