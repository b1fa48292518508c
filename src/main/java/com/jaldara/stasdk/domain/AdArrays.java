/*
 * Wraps an ad list in a Serializable holder, copying the given List into its own ArrayList.
 */
package com.jaldara.stasdk.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Carries the ad list as one Serializable.
 */
public class AdArrays implements Serializable {

	private final ArrayList<AdInfo> infos;

	public AdArrays(List<AdInfo> infos) {
		this.infos = new ArrayList<AdInfo>(infos);
	}

	/**
	 * Returns the held list itself, not a copy.
	 */
	public List<AdInfo> getInfos() {
		return infos;
	}
}
