/*
 * Binder interface of the ad service. register passes screen orientation, launcher activity name
 * and an init callback; reset takes no arguments.
 */
package com.jaldara.stasdk.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 服务API
 */
public interface MzwServiceApi extends IInterface {

    public void register(int screenOrientation, String launcherActivityName, MzwInitCallBack callBack) throws RemoteException;

    public void reset() throws RemoteException;

}
