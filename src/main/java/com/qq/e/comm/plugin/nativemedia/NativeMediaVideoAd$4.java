/*
 * Follows the video download for one NativeMediaVideoAd. onConnected stores the total size.
 * onCompleted logs the timing, marks the download done and starts cached playback. onFailed
 * releases the video and reports an error event. startTime comes from the creator and is the base
 * for the elapsed time. The cancel, pause, progress and start callbacks only log.
 */
package com.qq.e.comm.plugin.nativemedia;

import com.qq.e.comm.plugin.nativemedia.download.DownloadError;
import com.qq.e.comm.plugin.nativemedia.download.DownloadListener;
import com.qq.e.comm.util.GDTLogger;

final class NativeMediaVideoAd$4 implements DownloadListener {
    private long                  startTime;
    
    private NativeMediaVideoAd    ad;
    
    NativeMediaVideoAd$4(NativeMediaVideoAd ad, long startTime) {
        super();
        this.ad = ad;
        this.startTime = startTime;
    }
    
    public final void onCanceled() {
        GDTLogger.i("onCanceled");
    }
    
    public final void onCompleted() {
        GDTLogger.d("onCompleted");
        long elapsed = System.currentTimeMillis() - this.startTime;
        GDTLogger.d("download time: " + elapsed + "ms");
        // videoSize is the total from onConnected, divided by elapsed milliseconds (at least 1)
        // with integer division.
        GDTLogger.d("download speed: " + this.ad.videoSize / Math.max(elapsed, 1) + "kb/s");
        // Completion sets downloadState to 0 and failure sets it to 2; both are plain field writes
        // on the ad.
        this.ad.downloadState = 0;
        NativeMediaVideoAd.setDownloadCompleted(this.ad, true);
        this.ad.playCachedVideo();
    }
    
    /**
     * total is kept as videoSize; if onConnected never runs before onCompleted, videoSize keeps
     * whatever value the ad already held.
     */
    public final void onConnected(long total, boolean isRangeSupport) {
        this.ad.videoSize = total;
        GDTLogger.d("onConnected isRangeSupport: " + isRangeSupport + ", total: " + total);
    }
    
    public final void onConnecting() {
        GDTLogger.d("onConnecting");
    }
    
    public final void onFailed(DownloadError error) {
        GDTLogger.e("Download Failed, code: " + error.getCode() + ", msg: " + error.getMessage());
        this.ad.downloadState = 2;
        // releaseVideo is called before postAdEvent, and the event carries the ad itself and the
        // integer 700 as its two parameters.
        this.ad.releaseVideo();
        NativeMediaVideoAd.postAdEvent(this.ad, 4,
            new Object[] { this.ad, 700 });
    }
    
    public final void onPaused() {
        GDTLogger.i("onPaused");
    }
    
    public final void onProgress(int progress) {
        GDTLogger.d("downloading[" + this.ad.videoUrl + "] video ---> Progress: "
                    + progress + "%");
    }
    
    public final void onStarted() {
        GDTLogger.d("onStarted");
    }
}
