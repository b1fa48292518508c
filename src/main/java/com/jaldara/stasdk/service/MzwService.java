/*
 * Background service that shows ads in AdWindow instances. onCreate starts CacheingActivity and
 * requests the ad list. onRequestSuccess keeps one AdInfo per position (2 full screen, 3 half
 * screen, 4 top banner, 5 bottom banner) along with the banner delays. onBind starts a one-second
 * poll timer, rebuilds the four windows and returns a SplashAdLauncher binder. ServiceHandler
 * messages then drive showBannerAd, showFullScreenAd, hideBannerAd and resetAds. onClick reports
 * each click on an ad image, hides the ad and opens its link.
 */
package com.jaldara.stasdk.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaldara.stacore.R;
import com.jaldara.stasdk.ads.AdManager;
import com.jaldara.stasdk.domain.AdArrays;
import com.jaldara.stasdk.domain.AdInfo;
import com.jaldara.stasdk.lib.http.core.RequestListener;
import com.jaldara.stasdk.lib.net.RequestActions;
import com.jaldara.stasdk.resource.activity.CacheingActivity;
import com.jaldara.stasdk.resource.application.MzwApplication;
import com.jaldara.stasdk.resource.prefs.AdPrefs;
import com.jaldara.stasdk.resource.prefs.TopActivityUtils;
import com.jaldara.stasdk.resource.util.ProcessUtils;
import com.jaldara.stasdk.resource.window.AdWindow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

import java.util.Random;
import java.util.Timer;

/**
 * 广告服务
 */
public class MzwService extends Service
        implements RequestListener, View.OnClickListener {

    private static final String TAG = MzwService.class.getName();
    /**
     * Top activity class last seen by checkAndUpdateActivity; it starts empty, so the first real
     * activity counts as new.
     */
    private static String lastActivityName = "";
    /**
     * Banner delays in ms. Each starts at 30000, is reset from ad_stop_time seconds times 1000 on
     * every ad list, and doubles on every banner click.
     */
    public static int bannerTopStopTime = 30000;
    public static int bannerDownStopTime = 30000;
    /**
     * Set when a full screen ad is requested through the handler; while it is true, showBannerAd
     * does nothing, and resetAds clears it.
     */
    static boolean adSuppressed = false;
    /**
     * Must be non-null before checkAndUpdateActivity or isLauncherActivity runs, because both call
     * equals on it.
     */
    static String launcherActivityName;
    private Timer timer;

    /**
     * 显示广告标识
     */
    AdInfo topBannerInfo = null;
    /**
     * Each info stays null until an ad list names its position, and a null info blocks that ad in
     * the mzw branches.
     */
    AdInfo bottomBannerInfo = null;
    AdInfo fullScreenInfo = null;
    AdInfo halfScreenInfo = null;

    /**
     * The poll timer is created only once per service instance and ticks every 1000 ms from the
     * first bind until onDestroy. The ad windows are rebuilt on every bind and replace earlier ones.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (null == timer) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new StatusPollTask(this), 0, 1000);
        }
        initBannerAds();
        initFullScreenAds();
        return new SplashAdLauncher(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
        Intent intent = new Intent(this, CacheingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The ad pictures are loaded with Universal Image Loader; a second init is ignored.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        // This service is passed as the request listener, so results arrive in
        // onRequestSuccess and onRequestFailure.
        AdManager.loadSplashAd(this, this);
    }

    /**
     * Overlay windows rebuilt on each bind. All use activity_inner_ad, with gravity TOP, BOTTOM,
     * CENTER, BOTTOM and modes 0, 0, 1, 2.
     */
    AdWindow topBannerAd;
    AdWindow bottomBannerAd;
    AdWindow fullScreenAd;
    AdWindow halfScreenAd;

    /**
     * QQ banner views; each new show destroys the previous one, and onDestroy releases both.
     */
    private BannerView qqTopBanner, qqBottomBanner;

    @Override
    public void onDestroy() {
        // Cancelling stops further poll ticks, and setting the field to null lets a later bind
        // create a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (qqTopBanner != null) {
            qqTopBanner.destroy();
            qqTopBanner = null;
        }

        if (qqBottomBanner != null) {
            qqBottomBanner.destroy();
            qqBottomBanner = null;
        }
        super.onDestroy();
    }

    private void initBannerAds() {
        topBannerAd = new AdWindow(
                this, R.layout.activity_inner_ad, Gravity.TOP, 0, this);
        bottomBannerAd = new AdWindow(
                this, R.layout.activity_inner_ad, Gravity.BOTTOM, 0, this);
    }

    private void initFullScreenAds() {
        fullScreenAd = new AdWindow(
                this, R.layout.activity_inner_ad, Gravity.CENTER, 1, this);
        halfScreenAd = new AdWindow(
                this, R.layout.activity_inner_ad, Gravity.BOTTOM, 2, this);
    }


    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * 打开指定广告地址
     *
     * @param ainfo 广告信息
     */
    private void openAdLink(AdInfo ainfo) {
        // A link with an empty href does nothing; otherwise the URI opens in whatever app handles
        // ACTION_VIEW.
        if (!TextUtils.isEmpty(ainfo.getHref_path())) {
            Uri uri = Uri.parse(ainfo.getHref_path());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        }
    }

    /**
     * True only in the process whose name equals the package name, the app's default process.
     */
    public static synchronized boolean isMainProcess(Context context) {
        String currentProcessName = ProcessUtils.getProcessName(context);
        return context.getPackageName().equals(currentProcessName);
    }

    /**
     * 保存当前操作所在的Activity
     *
     * @param context 上下文环境
     * @return 切换到需要处理的新Activity时true，否则false。
     */
    public static synchronized boolean checkAndUpdateActivity(Context context) {
        String currentProcessName = ProcessUtils.getProcessName(context);
        if (context.getPackageName().equals(currentProcessName)) {
            String activityName = TopActivityUtils.getTopActivityClass(context);
            // A repeat of the last activity, the plugin proxy, or any name containing jaldara,
            // system, launcher or qq never counts as new and leaves lastActivityName unchanged.
            if (lastActivityName.equals(activityName) ||
                    "com.jaldara.plugin.LActivityProxy".equals(activityName) ||
                    activityName.contains("jaldara") ||
                    activityName.contains("system")
                    || activityName.contains("launcher")
                    || activityName.contains("qq")) {
                return false;
            } else {
                // Recorded before the launch check, so the launcher activity is also filtered when
                // it comes up again.
                lastActivityName = activityName;
                // The first arrival at the launcher activity during launch only clears the
                // launching flag and returns false.
                if (MzwApplication.isLaunching() && launcherActivityName.equals(activityName)) {
                    MzwApplication.setLaunching(false);
                    return false;
                }
                return true;
            }
        } else {
            // Clearing here means the first activity seen after a call from the main process
            // counts as new.
            lastActivityName = "";
            return false;
        }
    }

    /**
     * Activity the ads attach to; showBannerAd checks it in isLauncherActivity, and onClick passes
     * it to reportAd.
     */
    Activity activity;

    public void setGameActivity(Activity activity) {
        gameActivity = activity;
    }

    /**
     * Static, so it is shared across service instances; setGameActivity stores into this field.
     */
    public static Activity gameActivity;

    /**
     * 是否属于主页面
     *
     * @return 是否
     */
    static boolean isLauncherActivity(Activity activity) {
        String currentProcessName = ProcessUtils.getProcessName(activity);
        if (activity.getPackageName().equals(currentProcessName)) {
            // The activity is used only for its process and package names; the top activity class
            // is looked up separately.
            String activityName = TopActivityUtils.getTopActivityClass(activity);
            return launcherActivityName.equals(activityName);
        } else {
            return false;
        }
    }

    /**
     * Banners are shown on the same activity as the full-screen ad: the game's launcher activity.
     */
    static boolean isLauncherActivitySupportAD(Activity activity) {
        return isLauncherActivity(activity);
    }

    /**
     * 显示随机广告
     */
    final void showFullScreenAd() {
        // Asks for a fresh ad list on every call, so the infos read below may be replaced when the
        // response arrives.
        AdManager.loadSplashAd(this, this);
        // Nothing happens while either the full or the half screen window is already showing.
        if ((fullScreenAd == null || !fullScreenAd.isShowing()) && (halfScreenAd == null || !halfScreenAd.isShowing())) {
            String aps = AdPrefs.getString("ad_positions", "");
            switch (MzwApplication.getAdPlatform()) {
                case "mzw":
                    // 两种都有时随机只保留一种
                    if (fullScreenInfo != null && halfScreenInfo != null) {
                        // Even numbers keep the full screen ad: 42 drops halfScreenInfo and 17
                        // drops fullScreenInfo. The dropped info stays null until the next ad list
                        // sets it again.
                        int ren = new Random().nextInt(100);
                        if (ren % 2 == 0) {
                            fullScreenInfo = null;
                        } else {
                            halfScreenInfo = null;
                        }
                    }
                    // Position 2 must appear in the ad_positions preference, e.g. "2,4" contains
                    // "2".
                    if (aps.contains("2") && fullScreenInfo != null
                            && fullScreenAd != null && !fullScreenAd.isShowing()
                            && (halfScreenAd == null || (halfScreenAd != null
                            && !halfScreenAd.isShowing()))) {
                        ImageView iv = new ImageView(this);
                        iv.setId(R.id.full_screen_img);
                        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        iv.setLayoutParams(layoutParams);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv.setOnClickListener(MzwService.this);
                        fullScreenAd.prepare();
                        fullScreenAd.setContent(iv);
                        // The image loads into iv in the background, and FullScreenImageListener
                        // receives the result.
                        ImageLoader.getInstance().displayImage(fullScreenInfo.getPic_path(), iv, new FullScreenImageListener(MzwService.this));
                        fullScreenAd.setWindowListener(new ServiceDelegateClickListener(MzwService.this));
                    }
                    // If both infos existed, the random drop above leaves only one non-null, so
                    // this block and the one above cannot both fire.
                    if (aps.contains("3") && halfScreenInfo != null
                            && halfScreenAd != null && !halfScreenAd.isShowing()
                            && (fullScreenAd == null || (fullScreenAd != null
                            && !fullScreenAd.isShowing()))) {
                        ImageView iv = new ImageView(this);
                        iv.setId(R.id.half_screen_img);
                        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        iv.setLayoutParams(layoutParams);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv.setOnClickListener(MzwService.this);
                        halfScreenAd.prepare();
                        halfScreenAd.setContent(iv);
                        ImageLoader.getInstance().displayImage(halfScreenInfo.getPic_path(), iv, new HalfScreenImageListener(MzwService.this));
                        halfScreenAd.setWindowListener(new HalfScreenDelegateClickListener(MzwService.this));
                    }
                    break;
                case "qq":
                default:
                    break;
            }

        }
    }

    /**
     * 显示广告
     *
     * @param position 广告位置
     */
    final void showBannerAd(String position) {
        // Banners appear only on the launcher activity, and never while a full screen request has
        // set adSuppressed.
        if (isLauncherActivity(activity) && !adSuppressed) {
            AdManager.loadSplashAd(this, this);
            String aps = AdPrefs.getString("ad_positions", "");
            String adPlatform = MzwApplication.getAdPlatform();
            switch (adPlatform) {
                case "qq":
                    // The QQ path needs no AdInfo, only the position enabled in the preference and
                    // the top window idle.
                    if (aps.contains("4") && "4".equals(position) && topBannerAd != null && !topBannerAd.isShowing() && !adSuppressed) {
                        topBannerAd.prepare();
                        // Destroying the old BannerView before replacing it releases it and stops
                        // its refresh.
                        if (qqTopBanner != null) {
                            qqTopBanner.destroy();
                        }
                        qqTopBanner = new BannerView(activity, ADSize.BANNER, "YOUR_QQ_APP_ID", "YOUR_QQ_BANNER_POS_ID");
                        qqTopBanner.setRefresh(30);
                        qqTopBanner.setADListener(new BannerAdListener(this));
                        topBannerAd.setContent(qqTopBanner);
                        topBannerAd.setWindowListener(new QqTopBannerWindowListener(this));
                        // loadAD comes last, after the listener is attached, so onADReceiv can
                        // show the window.
                        qqTopBanner.loadAD();
                    }
                    if (aps.contains("5") && "5".equals(position)
                            && bottomBannerAd != null && !bottomBannerAd.isShowing() && !adSuppressed
                            ) {
                        if (qqBottomBanner != null) {
                            qqBottomBanner.destroy();
                        }
                        qqBottomBanner = new BannerView(activity, ADSize.BANNER, "YOUR_QQ_APP_ID", "YOUR_QQ_BANNER_POS_ID");
                        qqBottomBanner.setRefresh(30);
                        qqBottomBanner.setADListener(new BannerAdStateListener(this));
                        bottomBannerAd.prepare();
                        bottomBannerAd.setContent(qqBottomBanner);
                        bottomBannerAd.setWindowListener(new QqBottomBannerWindowListener(this));
                        qqBottomBanner.loadAD();
                    }
                    break;
                case "mzw":
                    // The mzw path also needs topBannerInfo from the last ad list.
                    if (aps.contains("4") && topBannerInfo != null && "4".equals(position) && topBannerAd != null && !topBannerAd.isShowing() && !adSuppressed) {
                        topBannerAd.prepare();
                        ImageView iv = new ImageView(this);
                        iv.setId(R.id.banner_top_img);
                        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        iv.setLayoutParams(layoutParams);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv.setOnClickListener(MzwService.this);
                        topBannerAd.setContent(iv);
                        topBannerAd.setWindowListener(new TopBannerWindowListener(this));
                        // Same pattern as the full screen ad: the picture loads in the background,
                        // and its listener gets the result.
                        ImageLoader.getInstance().displayImage(topBannerInfo.getPic_path(), iv, new TopBannerImageListener(MzwService.this));
                    }

                    if (aps.contains("5") && bottomBannerInfo != null && "5".equals(position) && bottomBannerAd != null && !bottomBannerAd.isShowing() && !adSuppressed) {
                        bottomBannerAd.prepare();
                        ImageView iv = new ImageView(this);
                        iv.setId(R.id.banner_down_img);
                        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        iv.setLayoutParams(layoutParams);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv.setOnClickListener(MzwService.this);
                        bottomBannerAd.setContent(iv);
                        bottomBannerAd.setWindowListener(new BottomBannerWindowListener(this));
                        ImageLoader.getInstance().displayImage(bottomBannerInfo.getPic_path(), iv, new BottomBannerImageListener(MzwService.this));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 隐藏banner插播广告
     *
     * @param position 广告位置
     */
    final void hideBannerAd(String position) {
        // Any position other than 4 or 5, such as the empty string ServiceHandler sends, hides
        // both banners.
        switch (position) {
            case "4":
                if (topBannerAd != null) {
                    topBannerAd.hide();
                }
                break;
            case "5":
                if (bottomBannerAd != null) {
                    bottomBannerAd.hide();
                }
                break;
            default:
                if (topBannerAd != null) {
                    topBannerAd.hide();
                }
                if (bottomBannerAd != null) {
                    bottomBannerAd.hide();
                }
                break;
        }
    }

    /**
     * 重置广告阻止状态
     */
    final void resetAds() {
        // Clearing the flag lets showBannerAd run again; banners themselves are not hidden here.
        adSuppressed = false;
        if (fullScreenAd != null) {
            fullScreenAd.hide();
        }
        if (halfScreenAd != null) {
            halfScreenAd.hide();
        }
    }

    public void onStart(String action) {
        if (RequestActions.AD_LIST.equals(action)) {
        }
    }

    @Override
    public void onRequestFailure(String action, String from, String reason) {
        if (RequestActions.AD_LIST.equals(action)) {
        }
    }

    @Override
    public void onRequestFinish(String action) {
        if (RequestActions.AD_LIST.equals(action)) {
        }
    }

    @Override
    public void onRequestCancel(String action) {
    }

    @Override
    public void onRequestSuccess(String action, Bundle data) {
        if (RequestActions.AD_LIST.equals(action)) {
            // Expects an AdArrays under "content"; a missing object or a null info list is
            // ignored.
            AdArrays ads = (AdArrays) data.getSerializable("content");
            if (null != ads && null != ads.getInfos()) {
                for (AdInfo ainfo : ads.getInfos()) {
                    if ("4".equals(ainfo.getAd_position())) {
                        topBannerInfo = ainfo;
                        // ad_stop_time is in seconds, so "45" gives 45000 ms; a non-numeric value
                        // throws NumberFormatException out of this callback. A later entry for the
                        // same position overwrites an earlier one.
                        bannerTopStopTime = Integer.parseInt(ainfo.getAd_stop_time()) * 1000;
                    }
                    if ("5".equals(ainfo.getAd_position())) {
                        bottomBannerInfo = ainfo;
                        bannerDownStopTime = Integer.parseInt(ainfo.getAd_stop_time()) * 1000;
                    }
                    if ("2".equals(ainfo.getAd_position())) {
                        fullScreenInfo = ainfo;
                    }
                    if ("3".equals(ainfo.getAd_position())) {
                        halfScreenInfo = ainfo;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The image ids set in showBannerAd and showFullScreenAd pick the ad; any other view id is
        // ignored.
        switch (v.getId()) {
            case R.id.banner_top_img:
                AdManager.reportAd(activity, topBannerInfo.getId(), "2", MzwService.this);
                // Doubles the top banner delay, e.g. 30000 to 60000 ms, and every further click
                // doubles it again.
                bannerTopStopTime += bannerTopStopTime;
                hideBannerAd("4");
                openAdLink(topBannerInfo);
                break;
            case R.id.banner_down_img:
                AdManager.reportAd(activity, bottomBannerInfo.getId(), "2", MzwService.this);
                bannerDownStopTime += bannerDownStopTime;
                hideBannerAd("5");
                openAdLink(bottomBannerInfo);
                break;
            case R.id.full_screen_img:
                AdManager.reportAd(activity, fullScreenInfo.getId(), "2", MzwService.this);
                // Clears adSuppressed and hides both large windows, so banners can show again.
                resetAds();
                openAdLink(fullScreenInfo);
                break;
            case R.id.half_screen_img:
                AdManager.reportAd(activity, halfScreenInfo.getId(), "2", MzwService.this);
                resetAds();
                openAdLink(halfScreenInfo);
                break;
        }
    }

    /**
     * ServiceHandler calls the no-argument Handler constructor, so messages run on the Looper of
     * the thread that creates the service.
     */
    Handler handler = new ServiceHandler(MzwService.this);

}
