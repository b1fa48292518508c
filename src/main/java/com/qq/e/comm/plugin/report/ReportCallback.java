/*
 * Completion hooks that ViewReporter calls when a report request succeeds or fails.
 */
package com.qq.e.comm.plugin.report;

/**
 * 表示上报的回调函数
 */
public interface ReportCallback{
	void onSuccess();
	void onFailure();
}
