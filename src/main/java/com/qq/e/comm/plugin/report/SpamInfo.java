/*
 * Mutable holder of a spam value and a detail map; ViewReporter appends the value to each view id
 * when it is nonzero and copies both into reports.
 */
package com.qq.e.comm.plugin.report;

import java.util.Map;

public final class SpamInfo {
	private int spam;
	private Map<String, Object> spamDetail;
	public final int getSpam() {
		return spam;
	}
	public final void setSpam(int spam) {
		this.spam = spam;
	}
	public final void setSpamDetail(Map<String, Object> spamDetail) {
		this.spamDetail = spamDetail;
	}
	public final Map<String, Object> getSpamDetail() {
		return spamDetail;
	}

}
