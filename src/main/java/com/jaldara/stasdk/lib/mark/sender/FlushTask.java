/*
 * Executor task that posts every stored record through StatManager.flushAll, printing any failure
 * instead of throwing it.
 */
package com.jaldara.stasdk.lib.mark.sender;

import android.content.Context;

class FlushTask implements Runnable
{
	final StatManager manager;
	final Context context;
	
	FlushTask(StatManager m,Context context)
	{
		this.manager = m;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			manager.flushAll(context);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
