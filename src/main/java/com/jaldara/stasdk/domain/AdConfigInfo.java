package com.jaldara.stasdk.domain;

import java.io.Serializable;

/**
 * Ad settings from the server: the ad type (MzwSdkConstants), whether ads show, and the enabled
 * ad positions, e.g. "2345".
 */
public class AdConfigInfo implements Serializable {

	private int ad_type;
	private boolean show_ad;
	private String ad_positions;

	public int getAd_type() {
		return ad_type;
	}

	public void setAd_type(int ad_type) {
		this.ad_type = ad_type;
	}

	public boolean isShow_ad() {
		return show_ad;
	}

	public void setShow_ad(boolean show_ad) {
		this.show_ad = show_ad;
	}

	public String getAd_positions() {
		return ad_positions;
	}

	public void setAd_positions(String ad_positions) {
		this.ad_positions = ad_positions;
	}
}
