package com.jaldara.stasdk.lib.mark.sender;

import android.content.Context;

import com.jaldara.stasdk.lib.mark.event.EventRecord;
import com.jaldara.stasdk.lib.mark.event.SendPolicy;

/**
 * 统计数据发送接口
 */
public interface Sender
{
	/**
	 * Syncs the server time, flushes the stores and keeps the default policy.
	 */
	public void init(Context context, SendPolicy policy);

	/**
	 * Sends the event with the default policy from init.
	 */
	public void track(Context context, EventRecord record);

	public void track(Context context, EventRecord record, SendPolicy policy);

	/**
	 * Resets the time offset and flushes the stores.
	 */
	public void start(Context context);
}
