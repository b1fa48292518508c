/*
 * Singleton that takes tracked events and sends them to a stats endpoint, either at once or from
 * per-key stores flushed later. init schedules the server time sync and a flush. track schedules
 * one EventSendTask per event, which calls sendRecord or writeRecord, and start resets the time
 * and flushes. Tasks run on a cached thread pool, so they may overlap and their order is not
 * fixed; writes and flushes share lock.
 */
package com.jaldara.stasdk.lib.mark.sender;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jaldara.stasdk.lib.http.HttpClient;
import com.jaldara.stasdk.lib.http.core.FormParams;
import com.jaldara.stasdk.lib.mark.formatter.Formatter;
import com.jaldara.stasdk.lib.mark.formatter.impl.LogLineFormatter;
import com.jaldara.stasdk.lib.mark.store.Store;
import com.jaldara.stasdk.lib.mark.store.StoreManager;
import com.jaldara.stasdk.lib.mark.event.EventRecord;
import com.jaldara.stasdk.lib.mark.event.SendPolicy;
import com.jaldara.stasdk.resource.prefs.DeviceUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统一负责发送统计数据
 * @ClassName StatManager
 */
public class StatManager implements Sender
{
	private String appKey;
	private SendPolicy policy;
	public static String apiBaseUrl="http://api.stats.example";
	/**
	 * 服务器时间
	 */
	long serverTime;
	/**
	 * 本地时间
	 */
	long localTime;
	
	private ExecutorService executor = Executors.newCachedThreadPool();
	
	private static StatManager instance;
	
	private StoreManager store;
	
	private String[] keys;
	
	/**
	 * 格式化，默认为LogLineFormatter
	 */
	Formatter formatter = new LogLineFormatter();
	
	Object lock = new Object();
	
	/**
	 * Only the first call's appKey, pathRoot and keys are used; later calls return the same
	 * instance and ignore their arguments.
	 */
	public static synchronized StatManager getInstance(String appKey,String pathRoot,String[] keys)
	{
		if(instance == null)
		{
			instance = new StatManager(appKey,pathRoot,keys);
		}
		return instance;
	}
	
	private StatManager(String appKey,String pathRoot,String[] keys)
	{
		this.appKey = appKey;
		this.keys = keys;
		// If StoreManager setup throws, store stays null, and later calls that use it fail inside
		// their own catch blocks.
		try {
			store = StoreManager.getInstance(pathRoot);
			//注册所有的key
			store.registerAll(keys);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 发送记录，data为空时发送存储中的记录
	 * @param context
	 * @param s
	 * @param key
	 * @param data
	 * @param write 失败时是否写回存储
	 */
	private void postRecord(Context context,Store s,String key,String data,boolean write)
	{
		// Empty data means a flush: the store's whole content is sent, and nothing is posted when
		// that is empty too. The data is passed to SendCallback as its key, so a successful flush
		// clears the store, while a posted single record leaves it as is.
		String content = data;
		if(TextUtils.isEmpty(data))
		{
			content = s.read();
			if(TextUtils.isEmpty(content))
			{
				return;
			}
		}
		Log.i("mzw_logger_send","send:"+key);
		HashMap<String,String> p = new HashMap<String, String>();
		p.put("number",key);
		p.put("content",content);
		HttpClient.post(context,"http://stat.collector.example/mzw_tongji.php", new FormParams(p),new SendCallback(this,s,write,data));
	}

	/**
	 * 将记录写入
	 * @param key
	 * @param json
	 */
	void writeRecord(Context context,String key,String json)
	{
		//存在sdcard的情况
		if(DeviceUtils.isSdCardMounted())
		{
			// Without mounted external storage the record is dropped; a key with no registered
			// store is also ignored.
			try {
				//锁写
				synchronized (lock) {
					Store s = store.getStore(key);
					//没有对应的存储就忽略掉
					if(s != null)
					{
						s.write(json);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 循环，发送所有记录
	 */
	final void flushAll(Context context)
	{
		//锁写
		synchronized (lock) {
			//存在sdcard的情况
			if(DeviceUtils.isSdCardMounted())
			{
				// The lock is held while every post is started, so writeRecord waits until the
				// flush has read all stores; the posts finish on HttpClient's threads.
				// Each store is committed before postRecord reads it. A failure on one key,
				// including a null store, skips only that key.
				for(int i = 0;keys!=null && i < keys.length;i++)
				{
					try {
						Store s = store.getStore(keys[i]);
						s.commit();
						postRecord(context,s,keys[i],null,false);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	final void sendRecord(Context context,String key,String json)
	{
		try {
			// Write-back is requested, so a record whose post fails is appended to its key's store
			// by SendCallback.onError.
			Store s = store.getStore(key);
			postRecord(context,s,key,json,true);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 只在启动同步一次服务器时间
	 */
	@Override
	public void init(Context context,SendPolicy policy) 
	{
		try {
			// The policy saved here is the default used by track without an explicit policy.
			// Before init it is null, and an EventSendTask switching on null throws inside its own
			// catch.
			this.policy = policy;
			executor.execute(new ServerTimeTask(this,context));
			executor.execute(new FlushTask(this, context));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void track(Context context,EventRecord record) 
	{
		track(context,record, policy);
	}

	@Override
	public void track(Context context,EventRecord record,SendPolicy policy) 
	{
		try {
			//开启线程去序列
			executor.execute(new EventSendTask(this,policy,record,context));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Schedules ResetTimeTask, which clears the synced times and flushes every store.
	 */
	@Override
	public void start(Context context) {
		//重置时间并发送所有记录
        executor.execute(new ResetTimeTask(this, context));
	}
}
