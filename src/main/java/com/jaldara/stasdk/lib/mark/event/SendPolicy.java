/*
 * Selects, per event, immediate posting or storing for a later flush.
 */
package com.jaldara.stasdk.lib.mark.event;

public enum SendPolicy
{
	/**
	 * 实时发送
	 */
	REALTIME,
	/**
	 * 启动时候发送，退出的时候记录
	 */
	BATCH_LAUNCH_STOP;
}
