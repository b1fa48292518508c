/*
 * Zeroes the synced times so later events use the local clock, then posts every stored record
 * while holding the manager's lock. flushAll takes that same lock again, which Java allows for the
 * holding thread.
 */
package com.jaldara.stasdk.lib.mark.sender;

import android.content.Context;

class ResetTimeTask implements Runnable
{
    final StatManager manager;
    final Context context;

    ResetTimeTask(StatManager m,Context context)
    {
        this.manager = m;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            manager.serverTime = 0;
            manager.localTime = 0;
            synchronized (manager.lock) {
                manager.flushAll(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
