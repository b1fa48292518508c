package com.jaldara.stasdk.lib.mark.sender;

import android.text.TextUtils;

import com.jaldara.stasdk.lib.http.core.ResponseCallback;
import com.jaldara.stasdk.lib.mark.store.Store;

class SendCallback extends ResponseCallback
{
	final StatManager manager;
	final Store store;
	final boolean writeBack;
	final String key;
	
	SendCallback(StatManager m,Store store,boolean write,String key)
	{
		this.manager = m;
		this.store = store;
		this.writeBack = write;
		this.key = key;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResponse(String response) {
		super.onResponse(response);
		// The store is cleared only when the sent content was read from it; a record the caller
		// sent leaves the stored records for the next flush.
		if(store != null && TextUtils.isEmpty(key))
		{
			store.clear();
		}
	}
	
	/**
	 * 出错，记录，放入文件
	 */
	@Override
	public void onError(String url, String msg) {
		try {
			if(writeBack)
			{
				// key holds the posted record content, not the event name.
				store.write(key);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}
	@Override
	public void onCancel() {
		super.onCancel();
	}
}
