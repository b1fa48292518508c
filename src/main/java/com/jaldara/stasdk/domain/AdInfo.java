/*
 * Holds one ad entry as plain string properties with no checks, so every value, including the
 * numeric position code and stop time, arrives as text and stays null until set.
 */
package com.jaldara.stasdk.domain;

import java.io.Serializable;

/**
 * One ad of the ad list. ad_position: "2" full screen, "3" half screen, "4" top banner, "5" bottom
 * banner; ad_stop_time is in seconds.
 */
public class AdInfo implements Serializable {

	/**
	 * The image listeners pass this id to AdManager.reportAd once the ad's image has loaded.
	 */
	private String id;
	private String pic_path;
	private String href_path;
	private String ad_position;
	private String ad_stop_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPic_path() {
		return pic_path;
	}

	public void setPic_path(String pic_path) {
		this.pic_path = pic_path;
	}

	public String getHref_path() {
		return href_path;
	}

	public void setHref_path(String href_path) {
		this.href_path = href_path;
	}

	public String getAd_position() {
		return ad_position;
	}

	public void setAd_position(String ad_position) {
		this.ad_position = ad_position;
	}

	public String getAd_stop_time() {
		return ad_stop_time;
	}

	public void setAd_stop_time(String ad_stop_time) {
		this.ad_stop_time = ad_stop_time;
	}
}
