/*
 * Hosts a splash ad as a web page inside a view that stays hidden until the page reports it is
 * ready. fetchAndShowIn stores the caller's container, checks the network type and later the
 * container height, loads the page and starts a timeout. The web controller then feeds page events
 * into onEvent, which moves this view into the container and notifies the listener. Every path
 * goes through the shared state field: errors are reported only before CLOSED, showing requires
 * LOADING, and a close is reported only after a show. sendStatus reports the recorded success flag
 * and error codes.
 */
package com.qq.e.comm.plugin.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.NetworkType;
import com.qq.e.comm.pi.SPVI;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.AdUtil;
import com.qq.e.comm.plugin.util.TokenContext;
import com.qq.e.comm.plugin.util.TokenUtil;
import com.qq.e.comm.plugin.web.WebAdHost;
import com.qq.e.comm.plugin.web.WebController;
import com.qq.e.comm.plugin.web.WebControllerBuilder;
import com.qq.e.comm.plugin.web.event.WebEvent;
import com.qq.e.comm.plugin.web.event.WebEventListener;
import com.qq.e.comm.plugin.web.message.WebMessage;
import com.qq.e.comm.plugin.web.plugin.AdEventPlugin;
import com.qq.e.comm.plugin.web.plugin.ClickPlugin;
import com.qq.e.comm.plugin.web.plugin.DeviceInfoPlugin;
import com.qq.e.comm.plugin.web.plugin.DownloadPlugin;
import com.qq.e.comm.plugin.web.plugin.LogPlugin;
import com.qq.e.comm.plugin.web.plugin.WebPlugin;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public final class SplashAdView extends SPVI implements WebEventListener, WebAdHost {
  /**
   * Built in the constructor; its bridge carries the successDisplayed and closeSplash messages to
   * the page.
   */
  private WebController controller;
  private String token;
  private final String posId;

  /**
   * Set true only after a successful show and false by reportError; sendStatus reads it.
   */
  private boolean succeeded;

  /**
   * Last code passed to reportError; innerErrorCode comes instead from the page's load events.
   */
  private int errorCode;
  private int innerErrorCode;

  /**
   * Timeout in milliseconds, re-read from the spl_ltime setting on each fetch (3000 when unset)
   * and included by sendStatus.
   */
  int fetchDelay;
  private int exposureDuration;

  /**
   * Set by fetchAndShowIn; onEvent dereferences it on ADReady, so a fetch must come first.
   */
  ViewGroup container;

  SplashState state = SplashState.IDLE;
  ADListener adListener;

  public SplashAdView(Context context, String appId, String posId) {
    super(context, appId, posId);
    this.posId = posId;
    this.token = TokenUtil.createToken(appId, posId, TokenContext.current());
    // Hidden until ADReady; state is still IDLE here, so the visibility callback's notifyClosed
    // has no effect.
    this.setVisibility(View.GONE);
    this.setPadding(0, 0, 0, 0);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    controller = new WebControllerBuilder(getContext(), this).setEventListener(this)
        .setBackgroundTransparent(true).setJsBridgeEnabled(true)
        .build();
    List<WebPlugin> modules = new ArrayList<WebPlugin>();
    modules.add(AdEventPlugin.create());
    modules.add(DeviceInfoPlugin.create());
    modules.add(ClickPlugin.create());
    modules.add(DownloadPlugin.create());
    modules.add(LogPlugin.create());
    // These plugins are the page's only bridge to ad events, device info, clicks, downloads and
    // logging.
    controller.setPlugins(modules);
    this.addView(controller.getView(), params);
  }

  /**
   * Does nothing once CLOSED, so only the first failure of a load is reported and later ones, such
   * as a timeout, are dropped. The listener call is posted to the main looper and reads adListener
   * when it runs, not when it is posted.
   */
  private void reportError(final int errorCode) {
    if (state != SplashState.CLOSED) {
      state = SplashState.CLOSED;
      this.errorCode = errorCode;
      succeeded = false;
      // 注意，这里回调给用户，需要放到主线程
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public final void run() {
          if (adListener != null) {
            // 2: 广告错误，携带错误码
            adListener.onADEvent(new ADEvent(2, new Object[]{errorCode}));
          }
        }
      });
    }
  }

  /**
   * Acts only from SHOWN, so hide, click and close events before a show or after a close are
   * ignored. Unlike reportError, it calls the listener on the current thread.
   */
  private void notifyClosed() {
    if (state == SplashState.SHOWN) {
      state = SplashState.CLOSED;
      if (adListener != null) {
        // 1: 广告关闭
        adListener.onADEvent(new ADEvent(1));
      }
    }
  }

  @Override
  public final AdType getAdType() {
    return AdType.SPLASH;
  }

  @Override
  public final void onEvent(WebEvent event) {
    switch (event.getType()) {
      case ADLoadSucc:
        // Kept for sendStatus; optInt yields 0 when the page omits the key.
        innerErrorCode = event.getParams().optInt("innerErrorCode");
        break;
      case ADReady:
        // Ignored unless still loading, so a ready event after a timeout or error does not show
        // the ad, though sendStatus still runs.
        if (state == SplashState.LOADING) {
          // The container must be visible, in a visible window and focused at this moment, or the
          // load ends with code 600.
          if (container.getVisibility() != View.VISIBLE
              || container.getWindowVisibility() != View.VISIBLE || !container.hasWindowFocus()) {
            GDTLogger.e("开屏广告容器处于不可见状态，请检查您的代码逻辑，保证容器可见");
            reportError(600); // 600 表示 容器不可见
            sendStatus();
            break;
          }
          // Clearing the container also detaches this view if it was already a child, so getParent
          // then returns null and the first branch re-adds it.
          container.removeAllViews();

          ViewParent parent = getParent();
          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
              LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
          params.addRule(RelativeLayout.CENTER_IN_PARENT);
          params.setMargins(0, 0, 0, 0);
          if (parent == null) {
            container.addView(this, params);
          } else {
            if (parent instanceof ViewGroup && parent != container) {
              ((ViewGroup) parent).removeView(this);
              container.addView(this);
            } else {
              GDTLogger.e("Splash adview's parent is not a viewgroup");
            }
          }

          // SHOWN must be set before the view becomes visible, so that later hide, click and close
          // events reach notifyClosed.
          state = SplashState.SHOWN;
          setVisibility(View.VISIBLE);
          controller.getBridge().send(new WebMessage("successDisplayed", null));
          if (adListener != null) {
            // 3: 广告展示
            adListener.onADEvent(new ADEvent(3));
          }
          succeeded = true;
        }
        sendStatus();
        break;
      case ADLoadFail:
        innerErrorCode = event.getParams().optInt("innerErrorCode");
        // Falls back to 603 when the page sends no errorCode.
        reportError(event.getParams().optInt("errorCode", 603));
        sendStatus();
        break;
      case ADClosed:
        notifyClosed();
        break;
      case Clicked:
        // Only a click whose acttype is 0 or absent closes the splash; other action types leave it
        // shown.
        if (event.getParams().optInt("acttype", 0) == 0) {
          notifyClosed();
        }
        break;
    }
  }

  @Override
  public final String getToken() {
    return token;
  }

  @Override
  public final String getPosId() {
    return posId;
  }

  @Override
  public final void fetchAndShowIn(final ViewGroup container) {
    if (container == null) {
      GDTLogger.e("Container param for fetchAndShowIn Method should not be null");
      return;
    }
    this.container = container;
    // Runs once on the container's next layout and then unregisters itself. A height under 400dp
    // reports 606 even if the ad is already shown, because reportError skips only when CLOSED.
    if (this.container != null) {
      this.container.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
              int adHeight = AdUtil.pxToDp(GDTADManager.getInstance().getAppContext(),
                  SplashAdView.this.container.getHeight());
              GDTLogger.d("当前开屏广告的高度为：" + adHeight + "dp");
              SplashAdView.this.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
              if (adHeight < 400) {
                GDTLogger.e("开屏广告的高度不得小于400dp，当前的高度为："
                    + adHeight + "dp");
                reportError(606);
                sendStatus();
              }
            }
          });
    }
    // spl_conn defaults to WIFI's value; the fetch proceeds only if a bitwise AND with the current
    // network's value is nonzero, otherwise it reports 601.
    int conn = GDTADManager.getInstance().getSM().getInteger("spl_conn",
        NetworkType.WIFI.getPermValue());
    if ((conn & GDTADManager.getInstance().getDeviceStatus().getNetworkType().getPermValue()) > 0) {
      // Both settings are read on every fetch, so a setFetchDelay call takes effect at the next
      // fetchAndShowIn.
      fetchDelay = GDTADManager.getInstance().getSM().getInteger("spl_ltime", 3000);
      exposureDuration = GDTADManager.getInstance().getSM().getInteger("spl_exptime", 5000);
      state = SplashState.IDLE;
      // Must be LOADING before loadUrl and the timer start, because both ADReady and the timeout
      // check for it.
      state = SplashState.LOADING;
      try {
        // exposureDuration and the per-placement show_logo value (default 1) reach the page
        // through the URL fragment.
        controller.loadUrl("https://ads.example/mob/sdk/v2/android02/splash.html#posid="
            + posId
            + "&exposureDuration="
            + exposureDuration
            + "&supportUnionAPP=1&showLogo="
            + GDTADManager.getInstance().getSM().getIntegerForPlacement("show_logo", posId, 1));
      } catch (Exception e) {
        GDTLogger.d("Error: Exception occurred when fetching ad");
        reportError(605);
      }
      // 同步进行的加载拉取广告超时计时
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public final void run() {
          if (state == SplashState.LOADING) {
            GDTLogger.d("Error: fetch ad timeout.");
            GDTLogger.e("加载开屏广告网络超时，请检查网络状态 [当前设置的超时时长为：" + fetchDelay + "ms]");
            reportError(404);
          }
        }
      }, fetchDelay);
      GDTLogger.d("当前设置的超时时长为：" + fetchDelay + "ms");
    } else {
      GDTLogger.e("当前设备的网络类型不符合加载广告的条件，请尝试WIFI环境。如仍有问题请联系客服");
      reportError(601);
      sendStatus();
    }
  }

  /**
   * Builds one JSON record from the field values at call time plus the current network's
   * connection value, and reports it under 1004; a JSONException is only logged.
   */
  void sendStatus() {
    try {
      JSONObject obj = new JSONObject();
      obj.put("succ", succeeded);
      obj.put("ecode", errorCode);
      obj.put("inner_ecode", innerErrorCode);
      GDTLogger.d("外部错误码：" + errorCode);
      GDTLogger.d("内部错误码：" + innerErrorCode);
      obj.put("network_type", GDTADManager.getInstance().getDeviceStatus().getNetworkType()
          .getConnValue());
      obj.put("fetch_delay", fetchDelay);
      AdUtil.report(1004, obj);
    } catch (JSONException jsone) {
      GDTLogger.d("Splash sendStatusMsg JSONException: " + jsone.getMessage());
    }
  }

  @Override
  protected final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    GDTLogger.d("onSplashDetached From Window");
    // Tells the page to close whenever the view leaves its window, whatever the state.
    controller.getBridge().send(new WebMessage("closeSplash", null));
  }

  @Override
  protected final void onVisibilityChanged(View changedView, int visibility) {
    GDTLogger.d("onSplashVisibilityChanged");
    // Android also calls this when an ancestor's visibility changes, so hiding the container
    // closes a shown ad.
    if (visibility == View.GONE || visibility == View.INVISIBLE) {
      notifyClosed();
    }
  }

  @Override
  public final void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    // Losing window focus while shown asks the page to close; at any other state focus changes are
    // ignored.
    if (state == SplashState.SHOWN && !hasWindowFocus) {
      controller.getBridge().send(new WebMessage("closeSplash", null));
    }
  }

  @Override
  public final void setAdListener(ADListener adListener) {
    this.adListener = adListener;
  }

  /**
   * 开屏广告超时时长设置，设置为 0 则采用系统默认值。<br/>
   * 可设置的范围是 [3000, 5000]，设置小于 3000 的值会被设置为 3000，设置大于 5000 的值会被设置为 5000
   * 
   * @param timeout 超时时长，单位毫秒
   */
  @Override
  public final void setFetchDelay(int timeout) {
    // The clamped value is stored as the spl_ltime setting for the next fetch. For example, 0
    // writes nothing, 1000 stores 3000, 8000 stores 5000 and 4000 stores 4000.
    if (timeout == 0) {
      GDTLogger.d("开屏超时时长已设为默认值");
    } else if (timeout < 3000) {
      GDTADManager.getInstance().getSM().setDEVCodeSetting("spl_ltime", 3000);
      GDTLogger.e("开屏超时时长取值范围为[3000, 5000]，已将超时时长设为3000ms。");
    } else if (timeout > 5000) {
      GDTADManager.getInstance().getSM().setDEVCodeSetting("spl_ltime", 5000);
      GDTLogger.e("开屏超时时长取值范围为[3000, 5000]，已将超时时长设为5000ms。");
    } else {
      GDTADManager.getInstance().getSM().setDEVCodeSetting("spl_ltime", timeout);
    }
  }
}
