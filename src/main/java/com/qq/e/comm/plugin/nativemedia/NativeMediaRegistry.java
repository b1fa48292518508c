/*
 * Holds one static slot each for the current NativeMediaVideoAd, its MediaView, an AdEventListener
 * and a MediaListener, so other code can reach them without passing references. Each setter
 * overwrites the previous value, and each clear method nulls only its own slot, so callers must
 * clear all four separately. The fields are neither synchronized nor volatile.
 */
package com.qq.e.comm.plugin.nativemedia;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.comm.plugin.nativemedia.listener.AdEventListener;
import com.qq.e.comm.plugin.nativemedia.listener.MediaListener;

public final class NativeMediaRegistry {
	
	/**
	 * Only one ad is tracked at a time; setting another replaces it.
	 */
	private static NativeMediaVideoAd currentAd = null;
	
	private static MediaView mediaView = null;
	
	private static AdEventListener adEventListener = null;
	
	private static MediaListener mediaListener = null;

	public static NativeMediaVideoAd getCurrentAd() {
		return currentAd;
	}

	public static void setMediaView(MediaView mediaView) {
		NativeMediaRegistry.mediaView = mediaView;
	}
	
	public static void setCurrentAd(NativeMediaVideoAd ad) {
		NativeMediaRegistry.currentAd = ad;
	}

	public static void setMediaListener(MediaListener mediaListener) {
		NativeMediaRegistry.mediaListener = mediaListener;
	}

	public static void setAdEventListener(AdEventListener listener) {
		NativeMediaRegistry.adEventListener = listener;
	}

	public static void clearCurrentAd() {
		currentAd = null;
	}

	public static void clearMediaView() {
		mediaView = null;
	}

	public static MediaView getMediaView() {
		return mediaView;
	}

	public static AdEventListener getAdEventListener() {
		return adEventListener;
	}

	public static void clearAdEventListener() {
		NativeMediaRegistry.adEventListener = null;
	}

	public static MediaListener getMediaListener() {
		return mediaListener;
	}

	public static void clearMediaListener() {
		NativeMediaRegistry.mediaListener = null;
	}
	
}
