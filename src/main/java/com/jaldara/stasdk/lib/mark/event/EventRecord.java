/*
 * Holds one tracked event: a name and a timestamp that EventSendTask sets just before formatting.
 * The LogEvent values place eventName at 0 and timestamp at 1.
 */
package com.jaldara.stasdk.lib.mark.event;

import com.jaldara.stasdk.lib.mark.annotation.LogEvent;

import java.io.Serializable;

/**
 * 事件类，注意其中属性要和服务器一致
 * @ClassName EventRecord
 */
public class EventRecord implements Serializable
{
	/**
	 * 时间
	 */
	@LogEvent(1)
	private long timestamp;
	
	/**
	 * 事件名
	 */
	@LogEvent(0)
	private String eventName;
	
	public String getEventName()
	{
		return eventName;
	}
	
	public void setEventName(String eventName)
	{
		this.eventName = eventName;
	}
	
	public void setTimestamp(long t)
	{
		this.timestamp = t;
	}
}
