/*
 * Sets StatManager's serverTime and localTime pair, which EventSendTask uses to convert event
 * times to server time. syncTime first loads the pair saved in SharedPreferences. Only if either
 * value is zero does it fetch the server's time, scale it by 1000, pair it with the current local
 * clock and save the new pair. A failed fetch yields 0, so nothing is saved and events keep the
 * local clock.
 */
package com.jaldara.stasdk.lib.mark.sender;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 服务器时间同步
 * @ClassName ServerTimeTask
 */
class ServerTimeTask implements Runnable
{
	final StatManager manager;
	private Context context;
	
	public ServerTimeTask(StatManager manager,Context context) 
	{
		this.manager = manager;
		this.context = context;
	}

	/**
	 * 获取服务器时间
	 * @return
	 */
	private long fetchServerTime()
	{
		HttpURLConnection c = null;
		BufferedReader reader = null;
		try 
		{
			c = (HttpURLConnection) new URL(StatManager.apiBaseUrl+"/mzw4m/mzw_time.php").openConnection();
			c.setReadTimeout(10 * 1000);
			c.setConnectTimeout(10 * 1000);
			InputStream i = c.getInputStream();
			reader = new BufferedReader(new InputStreamReader(i));
			String mztime = reader.readLine();
			// The first response line is parsed as a number; an empty, missing or non-numeric line
			// throws and falls through to return 0.
			return Long.valueOf(mztime);
		} 
		catch (Throwable e) 
		{
			e.printStackTrace();
			return 0;
		}
		finally
		{
			if(reader != null)
			{
				try {
					reader.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			if(c != null)
			{
				try {
					c.disconnect();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 读取上次同步的时间，没有同步过就从服务器同步
	 * 时间用SharedPreferences保存
	 * @param context
	 */
	private void syncTime(Context context)
	{
		SharedPreferences shared = context.getSharedPreferences("mzw_time", Context.MODE_PRIVATE);
		//上次同步过的时间
		manager.serverTime = shared.getLong("serverTime", 0);
		//上次同步的本地时间
		manager.localTime = shared.getLong("localTime", 0);
		//没有同步过，就需要去同步一次时间
		if(manager.serverTime == 0 || manager.localTime == 0)
		{
			//拿到服务器的时间，和当前的时间，求出差值，以便把以后提交记录的时间统一化
			manager.serverTime = fetchServerTime() ;
			if(manager.serverTime>0)
			{
				// The response is taken as seconds and converted to milliseconds to match the
				// local clock: 1700 becomes 1,700,000.
				manager.serverTime = manager.serverTime * 1000;
				manager.localTime = System.currentTimeMillis();
				//更新
				SharedPreferences.Editor editor = shared.edit();
				editor.putLong("serverTime", manager.serverTime);
				editor.putLong("localTime", manager.localTime);
				editor.commit();
			}
		}
	}

	@Override
	public void run() {
		syncTime(context);
		// Released after use so the task keeps no reference to the Context.
		context = null;
	}
}
