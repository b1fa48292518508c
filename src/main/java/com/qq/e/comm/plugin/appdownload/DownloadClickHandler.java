/*
 * Handles a tap on an app-download ad and reports what happened, and also turns mini-card status
 * codes into reports. An installed app gets a click id and is opened by deep link or plain launch,
 * and an app that is still downloading gets a toast. Otherwise a confirm dialog (if the strategy
 * asks for one), the click request and the app-detail load run in parallel on a shared pool, and
 * their results build a DownloadTask for a signed or normal download. The dialogs are posted to
 * the main looper while a pool thread waits on an Exchanger for the answer. The static
 * downloadQueued flag carries the wait-for-wifi choice from a dialog callback to the task being
 * built.
 */
package com.qq.e.comm.plugin.appdownload;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.NetworkType;
import com.qq.e.comm.plugin.ad.AdAppUtil;
import com.qq.e.comm.plugin.ad.DownloadConfirmDialog;
import com.qq.e.comm.plugin.ad.DownloadConfirmListener;
import com.qq.e.comm.plugin.report.AppDetailLoader;
import com.qq.e.comm.plugin.download.AppDownloadManager;
import com.qq.e.comm.plugin.download.DownloadStatusReporter;
import com.qq.e.comm.plugin.download.DownloadStatusUtil;
import com.qq.e.comm.plugin.download.DownloadTask;
import com.qq.e.comm.plugin.event.AdEventReceiver;
import com.qq.e.comm.plugin.event.model.AdEvent;
import com.qq.e.comm.plugin.event.model.AdEventType;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.Exchanger;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadClickHandler {

  /**
   * Holder class: the pool is created on first use of executor. It is a cached pool, so the dialog
   * wait, click request and detail load each get a thread and can block at the same time.
   */
  static final class ExecutorHolder {

    static final ExecutorService executor = Executors.newCachedThreadPool();
  }

  /**
   * Set to true only by the wait-for-wifi choice and reset to false by either confirm button; a
   * cancel leaves it unchanged.
   */
  static boolean downloadQueued = false;

  /**
   * Code 1 reports the computed status code with the flag set, codes 4, 8 and 16 report an "r"
   * extra, and any other code does nothing beyond building the reporter.
   */
  public static void handleMiniCardAction(int status, DownloadTask appStatus) {

    DownloadStatusReporter downloadStatusReporter = new DownloadStatusReporter(appStatus);
    switch (status) {
      case 1:
        AdAppUtil.onMiniCardUpdate(appStatus);
        downloadStatusReporter.setFlag(true);
        downloadStatusReporter.report(DownloadStatusUtil.getStatusCode(
            GDTADManager.getInstance().getAppContext(), appStatus), appStatus.getReportExtra());
        break;
      case 4:
        AdAppUtil.onMiniCardStart(appStatus);
        reportStatus("miniCardStart", downloadStatusReporter);
        break;
      case 8:
        AdAppUtil.onMiniCardFinish(appStatus);
        reportStatus("miniCardFinish", downloadStatusReporter);
        break;
      case 16:
        reportStatus("miniCardFail", downloadStatusReporter);
        break;
      default:

    }
  }

  /**
   * Sends {"r": cr} as the extra; a JSON error is only logged, so the report is skipped.
   */
  private static void reportStatus(String cr, DownloadStatusReporter downloadStatusReporter) {
    try {
      JSONObject extraInfo = new JSONObject();
      extraInfo.put("r", cr);
      downloadStatusReporter.reportExtra(extraInfo);
    } catch (JSONException e) {
      GDTLogger.w("Exception While Trace down.down status", e);
    }
  }

  /**
   * A downloaded status always gives the install prompt whatever the network. Otherwise the
   * network type adds a prefix, so a not-downloaded app on 3G gives "当前为3G网络，开始下载应用？". Any type
   * not matched, including no network, gets the non-wifi prefix.
   */
  static String getConfirmMessage(final int status) {

    String confirmMsg = "开始下载应用？";
    if (AdAppUtil.isDownloaded(status)) {
      confirmMsg = "开始安装应用?";
    } else {
      NetworkType currentNetType = GDTADManager.getInstance().getDeviceStatus().getNetworkType();
      if (currentNetType == NetworkType.WIFI) {
        confirmMsg = "当前为wifi网络，" + confirmMsg;
      } else if (currentNetType == NetworkType.NET_2G) {
        confirmMsg = "当前为2G网络，" + confirmMsg;
      } else if (currentNetType == NetworkType.NET_3G) {
        confirmMsg = "当前为3G网络，" + confirmMsg;
      } else if (currentNetType == NetworkType.NET_4G) {
        confirmMsg = "当前为4G网络，" + confirmMsg;
      } else {
        confirmMsg = "当前为非wifi网络，" + confirmMsg;
      }
    }
    return confirmMsg;
  }

  /**
   * Blocks the calling thread until the user answers, cancels the dialog or it fails to show, so it
   * must never run on the main thread: the dialog is posted there and would never appear. Returns
   * the value handed over by the button, cancel or failure path.
   */
  static <T> Boolean showConfirmDialog(final T sr, final Context context, final int status) {
    // Each main-thread path hands over one value and gets back the worker's offered false, which
    // is ignored; the worker keeps the main thread's value.
    final Exchanger<Boolean> exchanger = new Exchanger<Boolean>();

    final AlertDialog.Builder builder = new AlertDialog.Builder(context);//创建AlertDialog对象
    builder.setTitle("温馨提示").setMessage(getConfirmMessage(status));

    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        try {
          // Confirm clears the flag so an earlier wait-for-wifi choice is not applied to this
          // download.
          downloadQueued = false;
          // The button waits only 100 ms for the worker; a timeout is caught and printed, and the
          // dialog still counts as closed.
          exchanger.exchange(true, 100, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
          e.printStackTrace();
        }
        DownClickRunnable.onDialogClosed(sr);
      }
    }); // 设置确定按钮，取消dialog
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        try {
          exchanger.exchange(false, 100, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
          e.printStackTrace();
        }
        DownClickRunnable.onDialogClosed(sr);
      }
    });
    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        try {
          // Back key or a touch outside: hands false to the waiting thread, like the cancel button.
          exchanger.exchange(false, 100, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
          e.printStackTrace();
        }
        DownClickRunnable.onDialogClosed(sr);
      }
    });
    // The builder is filled on the calling thread but shown on the main thread, which is why this
    // method blocks a worker rather than the UI.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        try {
          builder.show();
          if (sr instanceof AdEventReceiver) {
            ((AdEventReceiver) sr).onAdEvent(
                new AdEvent(AdEventType.ADOpenOverlay, null));
          }
          // Runs only when show() did not throw, so shown and closed callbacks come in pairs for
          // the button and cancel paths.
          DownClickRunnable.onDialogShown(sr);
        } catch (Throwable e) {
          GDTLogger.report("ExceptionIn DownClickRunnable.confirmDownload", e);
          try {
            // Failure path: hands false with no timeout so the worker waiting below is released
            // instead of blocking forever.
            exchanger.exchange(false);
          } catch (InterruptedException e1) {
            e1.printStackTrace();
          }
        }
      }
    });
    Boolean ret = false;
    try {
      // Blocks until one of the main-thread paths exchanges; an interrupt is treated as a refusal.
      ret = exchanger.exchange(false);
    } catch (InterruptedException e) {
      ret = false;
    }
    return ret;
  }

  /**
   * Three outcomes: confirm returns true with downloadQueued false, wait-for-wifi returns true
   * with downloadQueued true, and cancel returns false. It blocks like showConfirmDialog and must
   * not run on the main thread.
   */
  static <T> boolean showDownloadDialog(final T sr, final Context context, final int status) {
    final Exchanger<Boolean> exchanger = new Exchanger<Boolean>();

    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        try {
          final DownloadConfirmDialog dialog = new DownloadConfirmDialog(context,
              DownloadClickHandler.getConfirmMessage(status));
          dialog.setListener(new DownloadConfirmListener() {
            @Override
            public void onConfirm() {

              try {
                downloadQueued = false;
                exchanger.exchange(true, 100, TimeUnit.MILLISECONDS);
              } catch (Throwable e) {
                e.printStackTrace();
              }
              dialog.dismiss();
              DownClickRunnable.onDialogClosed(sr);
            }

            @Override
            public void onWaitWifi() {
              try {
                // Still returns true, so the download task is created, but it is marked as queued
                // for wifi.
                downloadQueued = true;
                exchanger.exchange(true, 100, TimeUnit.MILLISECONDS);
              } catch (Throwable e) {
                e.printStackTrace();
              }
              dialog.dismiss();
              DownClickRunnable.onDialogClosed(sr);
            }

            @Override
            public void onCancel() {
              try {
                exchanger.exchange(false, 100, TimeUnit.MILLISECONDS);
              } catch (Throwable e) {
                e.printStackTrace();
              }
              // cancel() rather than dismiss(), so any cancel listener set on the dialog also
              // runs.
              dialog.cancel();
              DownClickRunnable.onDialogClosed(sr);
            }
          });
          dialog.show();
          if (sr instanceof AdEventReceiver) {
            ((AdEventReceiver) sr).onAdEvent(
                new AdEvent(AdEventType.ADOpenOverlay, null));
          }
          DownClickRunnable.onDialogShown(sr);
        } catch (Throwable e) {
          GDTLogger.report("ExceptionIn DownClickRunnable.confirmDownload", e);
          try {
            exchanger.exchange(false);
          } catch (InterruptedException e1) {
            e1.printStackTrace();
          }
        }
      }
    });
    boolean ret = false;
    try {
      // An interrupt leaves ret false, the same as a cancel.
      ret = exchanger.exchange(false);
    } catch (InterruptedException e) {

    }
    return ret;
  }

  static <T> void handleDownloadClick(final T adHolder, final Context context,
                                      final DownClickRunnable.ClickParams params,
                                      final DownClickRunnable.ClickStrategy clickStrategy,
                                      final DownClickRunnable.ClickCallback callback) {
    // Without a package name nothing can be checked or downloaded, so event 6 is reported and the
    // click ends.
    Pair<String, String> packageInfo = DownClickRunnable.getAppInfo(params);

    if (packageInfo == null || StringUtil.isEmpty(packageInfo.second)) {
      ClickReporter.report(new ClickReporter.Event(6));
      return;
    }

    final String packageName = packageInfo.second;
    // The download manager's status for the package picks the branch: installed, downloading, or
    // not yet downloaded or downloaded but not installed.
    final int status = AppDownloadManager.getInstance().getStatus(packageName);
    if (AdAppUtil.isInstalled(status)) {
      String deepLink = DownClickRunnable.getDeepLink(params.adData);
      final Pair<String, String> appInfo = DownClickRunnable.getAppInfo(params);

      // The click request waits up to 4000 ms; the click id comes from "clickid" in the response
      // and stays null if there is no response.
      Pair<Integer, JSONObject> clickResp = DownClickRunnable.waitClickResult(
          DownClickRunnable.createClickRequest(null, params.adData, 1, clickStrategy.clickArgs),
          4000L, params, callback, clickStrategy);
      String clickId = null;
      if (clickResp != null) {
        JSONObject dstLinkResp = clickResp.second;
        clickId = dstLinkResp == null ? null : dstLinkResp.optString("clickid");
      }
      boolean triggered = false;
      if (!StringUtil.isEmpty(deepLink)) {
        AdAppUtil.onDeepLinkTry(clickId);
        // A link that needs resolving is resolved first with a 4000 ms limit: no result reports
        // event 2 and a failed open reports event 3. A direct link that fails to open reports
        // event 5.
        if (AdAppUtil.needsLinkResolve(deepLink)) {
          Pair<Integer, ResolvedLink> handled = ResolvedLink.resolve(deepLink, 4000L);
          if (handled.second != null) {
            triggered = ResolvedLink.open(context, params, handled.second, clickId);
            if (!triggered) {
              ClickReporter.report(new ClickReporter.Event(3));
            }
          } else {
            ClickReporter.report(new ClickReporter.Event(2));
          }
        } else {
          triggered = AdAppUtil.openApp(context, appInfo.second, null,
              deepLink, appInfo.first, clickId);
          if (!triggered) {
            ClickReporter.report(new ClickReporter.Event(5));
          }
        }
        if (triggered) {
          AdAppUtil.onDeepLinkSuccess(clickId);
        }
      }

      // Falls back to a plain launch with no deep link when there was no link or it failed.
      if (!triggered) {
        triggered = AdAppUtil.openApp(context, appInfo.second, null,
            null, appInfo.first, clickId);
      }

      if (triggered) {
        if (adHolder instanceof AdEventReceiver) {
          ((AdEventReceiver) adHolder).onAdEvent(new AdEvent(AdEventType.ADOpenOverlay, null));
          ((AdEventReceiver) adHolder).onAdEvent(new AdEvent(AdEventType.ADLeftApplication, null));
        }
        DownClickRunnable.onClickHandled(adHolder);
      }
      // Report 1 is sent whether or not the app was opened.
      new DownloadStatusReporter(null).report(1, null);
    } else if (AdAppUtil.isDownloading(status)) {
      DownClickRunnable.showToast("正在努力下载，请耐心等待");
      new DownloadStatusReporter(null).report(2, null);
    } else {
      // netType is 1 for wifi, else 0. With alwaysConfirm false and confirmOnMobile true, a click
      // on 4G gives netType 0 and so a dialog.
      final int netType = GDTADManager.getInstance().getDeviceStatus().getNetworkType() ==
          NetworkType.WIFI ? 1 : 0;
      final boolean isConfirm = clickStrategy.alwaysConfirm ||
          (clickStrategy.confirmOnWifi && netType == 1) || (clickStrategy.confirmOnMobile && netType != 1);
      Future<Boolean> confirmResultFuture = null;
      if (isConfirm) {
        // The dialog wait runs on a pool thread because both show methods block until the user
        // answers.
        confirmResultFuture = ExecutorHolder.executor.submit(new Callable<Boolean>() {
          @Override
          public Boolean call() {
            // The network is read again here; the wait-for-wifi dialog is only offered when
            // enabled, the app is not downloaded and the device is not on wifi.
            if (clickStrategy.waitWifiEnabled &&
                !AdAppUtil.isDownloaded(status) &&
                GDTADManager.getInstance().getDeviceStatus().getNetworkType() != NetworkType.WIFI) {
              return showDownloadDialog(adHolder, context, status);
            } else {
              return showConfirmDialog(adHolder, context, status);
            }
          }
        });
      }

      // Runs alongside the dialog, so the click request and detail load, each bounded by 4000 ms,
      // can finish while the user reads it.
      final Future<Pair<Integer, JSONObject>> future = ExecutorHolder.executor.submit(new Callable<Pair<Integer, JSONObject>>() {
        @Override
        public Pair<Integer, JSONObject> call() {
          return DownClickRunnable.waitClickResult(
              DownClickRunnable.createClickRequest(null, params.adData, 1, clickStrategy.clickArgs),
              4000L, params, callback, clickStrategy);
        }
      });

      Future<JSONObject> appDetailFuture = ExecutorHolder.executor.submit(new Callable<JSONObject>() {
        @Override
        public JSONObject call() {
          return AppDetailLoader.loadAppDetailSync(params.adData, 4000L);
        }
      });
      JSONObject appResult = null;
      Pair<Integer, JSONObject> dstLinkResp = null;

      // Bits: 4 dialog declined, 8 dialog future failed, 16 no app details, 32 no click response.
      // A confirmed dialog with both loads failing gives 16|32 = 48, shows the network toast and
      // reports 48. A cancel with failed details gives 4|16 = 20, which reports 20 with no toast
      // because the user declined.
      int errorCode = 0;
      Boolean dialogResult = false;
      if (isConfirm) {
        try {
          dialogResult = confirmResultFuture.get();
          // Unboxing a null result throws inside the try and is counted as bit 8.
          if (dialogResult != true) {
            errorCode |= 4;
          }
        } catch (Throwable e) {
          errorCode |= 8;
        }
      }
      // Exceptions from the load are ignored; a null result sets bit 16 below.
      try {
        appResult = appDetailFuture.get();
      } catch (Throwable e) {
      }
      if (appResult == null) {
        errorCode |= 16;
      }
      try {
        dstLinkResp = future.get();
      } catch (Throwable e) {
      }
      if (dstLinkResp == null || dstLinkResp.second == null) {
        errorCode |= 32;
      }
      // Any error bit stops here, so no task is created.
      if (errorCode != 0) {
        if ((errorCode & 48) > 0
            && (errorCode & 4) == 0) {
          DownClickRunnable.showToast("网络异常，稍后重试");
        }
        new DownloadStatusReporter(null).report(errorCode, null);
        return;
      }
      // Non-null here because bit 32 was not set.
      JSONObject objResp = dstLinkResp.second;

      // Read only after the dialog future has completed, so it holds the choice from this click's
      // dialog. A click without a dialog is never queued.
      boolean queued = isConfirm && downloadQueued;

      Pair<String, String> taskInfo = DownClickRunnable.getAppInfo(params);
      DownloadTask appStatus = new DownloadTask();
      appStatus.setPackageName(taskInfo.second);
      appStatus.setAppId(taskInfo.first);

      JSONObject product = params.adData;
      String clickId = objResp.optString("clickid");
      appStatus.setProductId(product.optString("productid"));
      appStatus.setClickId(clickId);
      appStatus.setDstLink(objResp.optString("dstlink"));
      // appResult is non-null here because bit 16 was not set.
      appStatus.setIconUrl(appResult.optString("iconurl"));
      appStatus.setName(appResult.optString("name"));
      appStatus.setCreateTime(System.currentTimeMillis());
      // The task stores the queue choice as 1 or 0.
      appStatus.setQueued(queued ? 1 : 0);
      int networkValue = GDTADManager.getInstance().getDeviceStatus().getNetworkType().getConnValue();
      appStatus.setNetworkType(networkValue);
      appStatus.setReportExtra(DownClickRunnable.getReportExtra(product));
      appStatus.setCallback(callback);


      Pair<String, String> sigPair = null;
      JSONObject clickResponse = dstLinkResp.second;

      if (clickResponse != null) {
        // Both nonce and appsignature must be non-empty. The signature is turned into the URL-safe
        // Base64 alphabet without padding, so "a+b/c=" becomes "a-b_c".
        JSONObject signature = clickResponse.optJSONObject("sig");
        if (signature != null) {
          JSONObject xiaomiSig = signature.optJSONObject("xiaomi");
          if (xiaomiSig != null) {
            String nonce = xiaomiSig.optString("nonce");
            String sig = xiaomiSig.optString("appsignature");
            if (!StringUtil.isEmpty(nonce) && !StringUtil.isEmpty(sig)) {
              sig = sig.replace('+', '-');
              sig = sig.replace("/", "_");
              sig = sig.replaceAll("=", "");
              sigPair = new Pair<String, String>(nonce, sig);
            }
          }
        }
      }
      boolean installed = false;
      // A signed download is tried only when the package supports it; if it returns false the
      // normal download below runs instead.
      if (sigPair != null && AdAppUtil.supportsSignedDownload(appStatus.getPackageName())) {
        installed = AppDownloadManager.getInstance().startSignedDownload(appStatus, sigPair);
      }
      if (!installed) {
        // The toast says install for a downloaded app, the wifi-queue message for a queued task,
        // and otherwise start download with the app name.
        DownClickRunnable.showToast(
                    AdAppUtil.isDownloaded(status)
                    ? ("开始安装" + appStatus.getName())
                            : (queued ? "已加入下载队列，WIFI环境会自动下载"
                                      : "开始下载" + appStatus.getName()));
        AppDownloadManager.getInstance().startDownload(appStatus);
        // Report 0 is sent only on the normal download path.
        new DownloadStatusReporter(appStatus).report(0, null);
      }
      // Called whether the signed or the normal download was started.
      DownClickRunnable.onClickHandled(adHolder);
      String deepLink = DownClickRunnable.getDeepLink(params.adData);
      // Records the deep-link try with this click's new click id; no app is opened here.
      if (!StringUtil.isEmpty(deepLink)) {
        AdAppUtil.onDeepLinkTry(appStatus.getClickId());
      }
    }
  }
}
