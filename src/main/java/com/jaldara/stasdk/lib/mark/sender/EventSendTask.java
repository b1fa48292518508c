/*
 * Runs on StatManager's executor for one tracked event. It stamps the record with a
 * server-adjusted time and formats it with the manager's formatter. Then, by policy, it either
 * posts it at once through sendRecord or appends it to storage through writeRecord. A null or
 * empty formatted string drops the event, and exceptions are printed rather than thrown.
 */
package com.jaldara.stasdk.lib.mark.sender;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jaldara.stasdk.lib.mark.event.EventRecord;
import com.jaldara.stasdk.lib.mark.event.SendPolicy;

class EventSendTask implements Runnable
{
	final StatManager manager;
	
	public EventSendTask(StatManager manager,SendPolicy policy,EventRecord record,Context context) 
	{
		this.manager = manager;
		this.policy = policy;
		this.record = record;
		this.context = context;
	}

	private SendPolicy policy;
	private EventRecord record;
	private Context context;
	
	private String buildPayload()
	{
		String json = null;
		try {
			long time = System.currentTimeMillis();
			long serverTime = manager.serverTime;
			long localTime = manager.localTime;
			// When both synced times are set, the server offset is applied: serverTime 5000,
			// localTime 2000 and a current time of 2300 give 5300.
			if(serverTime>0 && localTime>0)
			{
				long m = System.currentTimeMillis() - localTime;
				//转化为服务器的时间戳
				time = serverTime + m;
			}
			//设置时间
			record.setTimestamp(time);
			//格式化
			json = manager.formatter.format(record);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void run() 
	{
		try {
			String json = buildPayload();
			if(!TextUtils.isEmpty(json))
			{
				switch (policy)
				{
					case REALTIME:
					{
						//实时发送，发送失败的记录会写入文件
						Log.i("mzw_analytic_realtime","policy:realtime,json:"+json);
						manager.sendRecord(context, record.getEventName(), json);
						break;
					}
					case BATCH_LAUNCH_STOP:
					{
						Log.i("mzw_analytic","policy:batch,json:"+json);
						manager.writeRecord(context, record.getEventName(), json);
						break;
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
